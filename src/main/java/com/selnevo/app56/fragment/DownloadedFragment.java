/*
 * Shows the files of the download folder as a list with one row per entry. It rebuilds the list on
 * either of two local broadcasts: the delete toggle flips delMode, and
 * DownloadService.CHANGE_ACTION only reloads. reload takes entries from list, labels them with
 * describe and removes them with delete. A subclass overrides these three methods to show other
 * entries with the same view and receiver. The receiver is registered in onCreateView and
 * unregistered in onDestroyView, so it lives exactly as long as the view.
 */
package com.selnevo.app56.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selnevo.app56.R;
import com.selnevo.app56.activity.DownloadControlActivity;
import com.selnevo.app56.service.DownloadService;
import com.selnevo.app56.util.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * The downloaded files. DEL_DOWNLOAD_BROAD turns delete mode on and off; in delete mode a tap
 * deletes the row's entry.
 */
public class DownloadedFragment extends BaseFragment {
	ListView listView;
	/**
	 * Kept parallel to the adapter rows, so the object at index i is what row i shows and a click
	 * position maps straight back to its entry. reload must refill entries and rows together.
	 */
	ArrayList<Object> entries = new ArrayList<Object>();
	boolean delMode;

	public static DownloadedFragment newInstance() {
		return new DownloadedFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (delMode) {
					delete(entries.get(position));
					reload();
				}
			}
		});
		IntentFilter filter = new IntentFilter(DownloadControlActivity.DEL_DOWNLOAD_BROAD);
		filter.addAction(DownloadService.CHANGE_ACTION);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
		reload();
		return listView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(DownloadControlActivity.DEL_DOWNLOAD_BROAD)) {
				// Only the toggle action changes the mode. Both actions fall through to the reload
				// so the del marks and any new entries appear.
				delMode = !delMode;
			}
			reload();
		}
	};

	void reload() {
		entries.clear();
		ArrayList<String> rows = new ArrayList<String>();
		for (Object entry : list()) {
			entries.add(entry);
			// In delete mode, each row gets the del string appended after two spaces as a visible
			// hint that a tap removes it.
			rows.add(describe(entry) + (delMode ? "  " + getString(R.string.del) : ""));
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}

	/** The finished files; partial ones end in ".tmp". */
	ArrayList<?> list() {
		ArrayList<File> files = new ArrayList<File>();
		for (File file : Utils.getDownloadDir().listFiles()) {
			if (!file.getName().endsWith(".tmp")) {
				files.add(file);
			}
		}
		return files;
	}

	String describe(Object entry) {
		return ((File) entry).getName();
	}

	void delete(Object entry) {
		((File) entry).delete();
	}
}
