/*
 * Reuses DownloadedFragment's view, receiver and delete mode, but lists DownloadService's queued
 * tasks instead of files, so each CHANGE_ACTION refreshes the shown states.
 */
package com.selnevo.app56.fragment;

import com.selnevo.app56.R;
import com.selnevo.app56.service.DownloadService;

import java.util.ArrayList;

/** The unfinished download tasks with their state; in delete mode a tap removes the task. */
public class DownloadingFragment extends DownloadedFragment {

	public static DownloadingFragment newInstance() {
		return new DownloadingFragment();
	}

	ArrayList<?> list() {
		return DownloadService.getTasks();
	}

	String describe(Object entry) {
		DownloadService.Task task = (DownloadService.Task) entry;
		// task.state indexes the down_state array, so that array must follow the order WAITING 0,
		// RUNNING 1, STOPPED 2.
		return task.name + "  " + getResources().getStringArray(R.array.down_state)[task.state];
	}

	void delete(Object entry) {
		DownloadService.remove((DownloadService.Task) entry);
	}
}
