/*
 * A base list adapter for the content lists. It holds MNew rows and draws each as a padded title
 * TextView. A tap hands the row to the subclass's open, which records it and uses start to launch
 * the matching screen.
 */
package com.selnevo.app56.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevo.app56.entity.MNew;
import com.selnevo.app56.util.Utils;

import java.util.ArrayList;

/** A list of items, one title row each; tapping a row opens its item. */
public abstract class BaseContentAdapter extends BaseAdapter {
	Context context;
	ArrayList<MNew> data = new ArrayList<MNew>();

	public BaseContentAdapter(Context context) {
		this.context = context;
	}

	/** Replaces the rows; a failed request (null) leaves them. */
	public void setData(ArrayList<?> list) {
		if (list != null) {
			data.clear();
			addData(list);
		}
	}

	/**
	 * Appends without clearing. Every element must be an MNew or a subclass, or the cast throws.
	 */
	public void addData(ArrayList<?> list) {
		for (Object item : list) {
			data.add((MNew) item);
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as a TextView. The click listener is reset on each bind, so it
		// always opens the row's current item.
		TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
		final MNew item = data.get(position);
		int padding = Utils.DipToPixels(context, 12);
		row.setPadding(padding, padding, padding, padding);
		row.setText(item.getT());
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				open(item);
			}
		});
		return row;
	}

	/** Records the item in the history of its type and opens it. */
	abstract void open(MNew item);

	/**
	 * extras alternate key and value, so their count must be even. Example: start(A, "picid", "7",
	 * "picName", "Sea") puts two extras on the intent.
	 */
	void start(Class<?> activity, String... extras) {
		Intent intent = new Intent(context, activity);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		context.startActivity(intent);
	}
}
