/*
 * Lists the stored items of one type under one tag, queried from the application's manager and
 * shown in an adapter chosen by type. The query runs once when the view is built. It runs again on
 * every del_history_string local broadcast, while the receiver is registered between onCreateView
 * and onDestroyView.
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
import android.widget.ListView;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.adapter.BaseContentAdapter;
import com.selnevo.app56.adapter.MNewListviewAdapter;
import com.selnevo.app56.adapter.MPictureListviewAdapter;
import com.selnevo.app56.adapter.MVideoListviewAdapter;
import com.selnevo.app56.adapter.MpartListAdapter;

/** The items of one type kept under a tag; reloads on the local broadcast del_history_string. */
public class HistoryFragment extends BaseFragment {
	/** News history in a fragment the system recreates. */
	String type = "1", tag = "history";
	BaseContentAdapter adapter;

	public static HistoryFragment newInstance(String type, String tag) {
		HistoryFragment fragment = new HistoryFragment();
		fragment.type = type;
		fragment.tag = tag;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// Type "2" gets the picture adapter, "4" the video adapter and "6" the part adapter. Any
		// other value, including the default "1", falls back to the news adapter.
		adapter = type.equals("2") ? new MPictureListviewAdapter(getActivity()) : type.equals("4") ? new MVideoListviewAdapter(getActivity())
				: type.equals("6") ? new MpartListAdapter(getActivity()) : new MNewListviewAdapter(getActivity());
		listView.setAdapter(adapter);
		adapter.setData(MoFangApplication.application.manager.queryHistory(type, tag, null));
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("del_history_string"));
		return listView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Queries the same type and tag again so that rows removed elsewhere disappear.
			// adapter is assigned before the receiver is registered, so it is always set here.
			adapter.setData(MoFangApplication.application.manager.queryHistory(type, tag, null));
		}
	};
}
