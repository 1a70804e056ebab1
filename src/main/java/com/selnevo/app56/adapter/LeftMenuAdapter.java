/*
 * Lists topics as CheckBox rows. Outside edit mode the box is removed and the row ignores touches,
 * so taps go to the list or dialog that hosts it. In edit mode the box mirrors the rss flag. When
 * rss is on, each change is written back to the Topic and to the database.
 */
package com.selnevo.app56.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.entity.Topic;
import com.selnevo.app56.util.Utils;

import java.util.ArrayList;

/** Topic rows. In edit mode a box shows each rss flag; with rss set, ticking it saves the flag. */
public class LeftMenuAdapter extends BaseAdapter {
	Context context;
	boolean rss, edit;
	ArrayList<Topic> topics = new ArrayList<Topic>();

	public LeftMenuAdapter(Context context, boolean isMenu) {
		this.context = context;
	}

	public void setRss(boolean rss) {
		this.rss = rss;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public void setTopics(ArrayList<Topic> topics) {
		// Keeps the caller's list itself, not a copy.
		this.topics = topics;
		notifyDataSetChanged();
	}

	public int getCount() {
		return topics.size();
	}

	public Object getItem(int position) {
		return topics.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final Topic topic = topics.get(position);
		// A new CheckBox is made on every call and convertView is never reused, so no old listener
		// can fire for another topic.
		CheckBox row = new CheckBox(context);
		int padding = Utils.DipToPixels(context, 12);
		row.setPadding(padding, padding, padding, padding);
		row.setText(topic.getName());
		if (!edit) {
			row.setButtonDrawable(null);
			row.setClickable(false);
			row.setFocusable(false);
			return row;
		}
		// The state is set before the listener is attached, so binding a row saves nothing.
		row.setChecked("true".equals(topic.getRss()));
		row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (rss) {
					// Stores "true" or "false", which matches the "true" test above and the rss
					// "true" queries that build the menus.
					topic.setRss(String.valueOf(isChecked));
					MoFangApplication.application.manager.setTopicRss(topic.getId(), topic.getRss());
				}
			}
		});
		return row;
	}
}
