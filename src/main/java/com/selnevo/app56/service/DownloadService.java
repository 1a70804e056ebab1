/*
 * Keeps a shared static queue of download tasks and runs them on one background thread in the
 * order they were started. Each task moves through WAITING, RUNNING and STOPPED. stopAll and
 * remove only set STOPPED, and the running loop checks that between reads and ends. Every state
 * change posts CHANGE_ACTION so open lists refresh.
 */
package com.selnevo.app56.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.http.HttpClients;
import com.selnevo.app56.reciver.DownloadReciver;
import com.selnevo.app56.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads into Utils.getDownloadDir(), one task at a time, each into name + ".tmp" until done.
 * A finished one sends the global broadcast down_load_success, any change the local CHANGE_ACTION.
 */
public class DownloadService extends Service {
	public static final String CHANGE_ACTION = "down_load_change";
	public static final int WAITING = 0, RUNNING = 1, STOPPED = 2;

	public static class Task {
		public String name, url;
		/**
		 * volatile because the download thread reads it between reads while the main thread writes
		 * STOPPED.
		 */
		public volatile int state;
	}

	static final ArrayList<Task> tasks = new ArrayList<Task>();
	static final ExecutorService executor = Executors.newSingleThreadExecutor();
	DownloadReciver reciver = new DownloadReciver();

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(reciver, DownloadReciver.getFilter());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(reciver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** The unfinished tasks. */
	public static synchronized ArrayList<Task> getTasks() {
		return new ArrayList<Task>(tasks);
	}

	public static synchronized void add(String name, String url) {
		Task task = new Task();
		task.name = name;
		task.url = url;
		tasks.add(task);
		start(task);
	}

	static void start(final Task task) {
		task.state = WAITING;
		changed();
		executor.execute(new Runnable() {
			public void run() {
				download(task);
			}
		});
	}

	static void download(Task task) {
		// A task stopped or removed while still waiting in the executor is skipped; starting it
		// again queues a fresh run.
		if (task.state != WAITING) {
			return;
		}
		task.state = RUNNING;
		changed();
		File part = new File(Utils.getDownloadDir(), task.name + ".tmp");
		try (InputStream in = HttpClients.open(task.url); OutputStream out = new FileOutputStream(part)) {
			byte[] buffer = new byte[8192];
			for (int n; task.state == RUNNING && (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			// A failed open, read or write stops the task and leaves it queued. startAll can then
			// retry it, rewriting the part file from the start.
			task.state = STOPPED;
		}
		synchronized (DownloadService.class) {
			// A task finishes only if it read to the end of the stream while still RUNNING and is
			// still in the queue. Removing it under the class lock keeps remove and clearAll from
			// interleaving with the rename.
			if (task.state == RUNNING && tasks.remove(task)) {
				part.renameTo(new File(Utils.getDownloadDir(), task.name));
				MoFangApplication.application.sendBroadcast(new Intent("down_load_success"));
			}
		}
		changed();
	}

	public static synchronized void stopAll() {
		for (Task task : tasks) {
			task.state = STOPPED;
		}
		changed();
	}

	public static synchronized void startAll() {
		for (Task task : tasks) {
			if (task.state == STOPPED) {
				start(task);
			}
		}
	}

	/** Removes the task and its partial file. */
	public static synchronized void remove(Task task) {
		task.state = STOPPED;
		tasks.remove(task);
		new File(Utils.getDownloadDir(), task.name + ".tmp").delete();
		changed();
	}

	public static synchronized void clearAll() {
		// Iterates over a copy, since remove changes tasks while the loop runs.
		for (Task task : getTasks()) {
			remove(task);
		}
	}

	static void changed() {
		LocalBroadcastManager.getInstance(MoFangApplication.application).sendBroadcast(new Intent(CHANGE_ACTION));
	}
}
