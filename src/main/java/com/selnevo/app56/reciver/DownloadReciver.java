/*
 * Maps four global broadcast actions onto DownloadService's static controls. The send methods post
 * them from anywhere. onReceive, registered by the service through getFilter, runs the matching
 * call on the main thread.
 */
package com.selnevo.app56.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selnevo.app56.service.DownloadService;

/** The broadcasts that command DownloadService, which registers this receiver. */
public class DownloadReciver extends BroadcastReceiver {
	static final String START_ALL = "start_all_down", STOP_ALL = "stop_all_down", CLEARN_ALL = "clearn_all_down", DOWN_PIC = "down_pic";

	public static IntentFilter getFilter() {
		IntentFilter filter = new IntentFilter(START_ALL);
		filter.addAction(STOP_ALL);
		filter.addAction(CLEARN_ALL);
		filter.addAction(DOWN_PIC);
		return filter;
	}

	public static void sendStartAllDownBroad(Context context) {
		// Acts only while DownloadService is running, since the service registers this receiver in
		// onCreate; otherwise nothing handles the broadcast.
		context.sendBroadcast(new Intent(START_ALL));
	}

	public static void sendStopAllDownBroad(Context context) {
		context.sendBroadcast(new Intent(STOP_ALL));
	}

	public static void sendClearnAllDownBroad(Context context) {
		context.sendBroadcast(new Intent(CLEARN_ALL));
	}

	public static void sendDownLoadPicBroad(Context context, String fileName, String url) {
		context.sendBroadcast(new Intent(DOWN_PIC).putExtra("fileName", fileName).putExtra("url", url));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(START_ALL)) {
			DownloadService.startAll();
		} else if (action.equals(STOP_ALL)) {
			DownloadService.stopAll();
		} else if (action.equals(CLEARN_ALL)) {
			DownloadService.clearAll();
		} else {
			// Every action other than the first three is taken as DOWN_PIC. Its fileName and url
			// extras become the task's file name in the download folder and its address.
			DownloadService.add(intent.getStringExtra("fileName"), intent.getStringExtra("url"));
		}
	}
}
