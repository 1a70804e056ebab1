/*
 * Sets up process-wide state when the app starts: the database helper, a launch counter in shared
 * preferences, the CyanSdk object and the table of tab labels that BoardActivity reads. Other
 * classes reach all of it through the static application field, which is set before anything else
 * here runs.
 */
package com.selnevo.app56;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.analytics.tracking.android.Tracker;
import com.selnevo.app56.db.DBManager;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import java.util.HashMap;

public class MoFangApplication extends Application {

	public static MoFangApplication application;
	/** Item type to {type, label key, tab label}. */
	public static HashMap<String, String[]> bottomPicMap = new HashMap<String, String[]>();
	public static CyanSdk cyanSdk;
	static Tracker tracker;

	public DBManager manager;
	/** Counts the app starts under "setuptime". */
	public SharedPreferences setupTime;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		manager = new DBManager(this);
		setupTime = getSharedPreferences("setuptime", MODE_PRIVATE);
		setupTime.edit().putInt("setuptime", setupTime.getInt("setuptime", 0) + 1).commit();
		cyanSdk = new CyanSdk();
		// Each pair maps an item type to a string resource name, and 10 and 11 share "web". Every
		// name must exist as a string resource, since getString throws for an unfound id (0).
		// Example: "4" becomes {"4", "video", text of R.string.video}.
		String[][] labels = { { "1", "news" }, { "2", "pic" }, { "4", "video" }, { "6", "part" }, { "10", "web" }, { "11", "web" }, { "101", "cards" } };
		for (String[] label : labels) {
			bottomPicMap.put(label[0], new String[] { label[0], label[1], getString(getResources().getIdentifier(label[1], "string", getPackageName())) });
		}
	}

	/**
	 * Created on the first call and kept in the static field for later calls.
	 */
	public static Tracker getGaTracker() {
		if (tracker == null) {
			tracker = new Tracker();
		}
		return tracker;
	}
}
