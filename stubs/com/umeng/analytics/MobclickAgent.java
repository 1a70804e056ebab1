// Stand-in for Umeng's analytics agent: keeps the pages that are open.
package com.umeng.analytics;

import java.util.ArrayList;

public class MobclickAgent {
	public static boolean activityDurationTrack = true;
	public static final ArrayList<String> openPages = new ArrayList<String>();

	public static void openActivityDurationTrack(boolean track) {
		activityDurationTrack = track;
	}

	public static void onPageStart(String page) {
		// The page is only recorded here, while Umeng's agent reports page visits.
		openPages.add(page);
	}

	public static void onPageEnd(String page) {
		openPages.remove(page);
	}
}
