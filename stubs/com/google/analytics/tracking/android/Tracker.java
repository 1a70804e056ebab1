// Stand-in for the Google Analytics tracker: keeps the fields set and every hit sent with them.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tracker {
	public final Map<String, String> fields = new HashMap<String, String>();
	public final ArrayList<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public void set(String key, String value) {
		fields.put(key, value);
	}

	/**
	 * The hit is only stored in hits, while the SDK's tracker sends it to Google Analytics.
	 */
	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		hits.add(hit);
	}
}
