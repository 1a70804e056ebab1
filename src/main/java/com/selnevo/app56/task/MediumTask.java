/*
 * Wraps the server's list and item requests in AsyncTasks. The network call and XML parsing run in
 * doInBackground, and the answer reaches a listener on the main thread in onPostExecute.
 * GetMediumTask builds MNew objects of the requested type from list.ashx. The item tasks fetch one
 * entry from item.ashx through getItem and share GetItemTask, which toasts no_network instead of
 * calling back when the answer is null.
 */
package com.selnevo.app56.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selnevo.app56.Constant;
import com.selnevo.app56.R;
import com.selnevo.app56.entity.MNew;
import com.selnevo.app56.entity.MPart;
import com.selnevo.app56.entity.MPictureList;
import com.selnevo.app56.entity.XmlList;
import com.selnevo.app56.http.HttpClients;

import java.util.ArrayList;
import java.util.HashMap;

/** Fetches lists and single items of the four list types from the server. */
public class MediumTask {

	public interface OnGetDataListener {
		/** Null when the request failed. */
		void onGetData(ArrayList<?> list);
	}

	public interface OnGetMPictureListListener {
		void onGetMPictureList(MPictureList pictureList);
	}

	public interface OnGetPartListener {
		void onGetPart(MPart part);
	}

	/** The items of the item request for this id, or null. */
	static HashMap<String, String> getItem(String id) {
		ArrayList<HashMap<String, String>> items = XmlList.parse(HttpClients.doGetBytes(Constant.BASE_URL_STRING + "item.ashx?id=" + id), "item");
		// Only the first item entry counts. An answer with none is treated like a failed request
		// and yields null.
		return items == null || items.isEmpty() ? null : items.get(0);
	}

	/** Arguments: type, page, size, sort, classes, title. */
	public static class GetMediumTask extends AsyncTask<String, Void, ArrayList<MNew>> {
		OnGetDataListener listener;
		ProgressBar bar;

		public GetMediumTask(Context context, OnGetDataListener listener, ProgressBar bar) {
			this.listener = listener;
			this.bar = bar;
		}

		protected void onPreExecute() {
			if (bar != null) {
				bar.setVisibility(View.VISIBLE);
			}
		}

		protected ArrayList<MNew> doInBackground(String... p) {
			// Each argument goes into the query as given, before the escaping in HttpClients.open.
			// Passing fewer than six arguments throws an index error on the background thread.
			ArrayList<HashMap<String, String>> maps = XmlList.parse(HttpClients.doGetBytes(Constant.BASE_URL_STRING + "list.ashx?type=" + p[0]
					+ "&page=" + p[1] + "&size=" + p[2] + "&sort=" + p[3] + "&classes=" + p[4] + "&title=" + p[5]), "item");
			if (maps == null) {
				return null;
			}
			ArrayList<MNew> list = new ArrayList<MNew>();
			for (HashMap<String, String> map : maps) {
				// MNew.create picks the item class from p[0], the same type string that was sent
				// to the server.
				list.add(MNew.create(p[0], map));
			}
			return list;
		}

		protected void onPostExecute(ArrayList<MNew> result) {
			if (bar != null) {
				bar.setVisibility(View.GONE);
			}
			// Unlike the item tasks, this listener receives null on failure and must handle it.
			// The bar, if given, is hidden first.
			listener.onGetData(result);
		}
	}

	/** A task that hands its answer on and toasts no_network when there is none. */
	static abstract class GetItemTask<T> extends AsyncTask<String, Void, T> {
		Context context;

		protected void onPostExecute(T result) {
			if (result == null) {
				Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			} else {
				onAnswer(result);
			}
		}

		/**
		 * Subclasses set context in their constructors, because the null-answer toast needs it and
		 * this class has no constructor that stores it.
		 */
		abstract void onAnswer(T result);
	}

	public static class GetMPictureListTask extends GetItemTask<MPictureList> {
		OnGetMPictureListListener listener;

		public GetMPictureListTask(Context context, OnGetMPictureListListener listener) {
			this.context = context;
			this.listener = listener;
		}

		protected MPictureList doInBackground(String... ids) {
			HashMap<String, String> item = getItem(ids[0]);
			return item == null ? null : new MPictureList(item);
		}

		void onAnswer(MPictureList result) {
			listener.onGetMPictureList(result);
		}
	}

	public static class GetMPartTask extends GetItemTask<MPart> {
		OnGetPartListener listener;

		public GetMPartTask(Context context, OnGetPartListener listener) {
			this.context = context;
			this.listener = listener;
		}

		protected MPart doInBackground(String... ids) {
			HashMap<String, String> item = getItem(ids[0]);
			// Type "6" makes MNew.create build the part class, so this cast depends on create
			// mapping "6" to MPart.
			return item == null ? null : (MPart) MNew.create("6", item);
		}

		void onAnswer(MPart result) {
			listener.onGetPart(result);
		}
	}
}
