/*
 * Appends a fixed grey banner with the ad text to a given container, but only when
 * Constant.AD_TYPE is 1.
 */
package com.selnevo.app56.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevo.app56.Constant;
import com.selnevo.app56.R;

/** Ads are not rebuilt: a placeholder banner stands in for the ad network's. */
public class AdUtil {
	LinearLayout container;
	Activity activity;

	public AdUtil(LinearLayout container, Activity activity) {
		this.container = container;
		this.activity = activity;
	}

	/** Adds the banner when the server's ad type (Constant.AD_TYPE) is 1. */
	public void addBanner() {
		if (Constant.AD_TYPE == 1) {
			TextView banner = new TextView(activity);
			banner.setText(R.string.ad);
			banner.setGravity(Gravity.CENTER);
			banner.setBackgroundColor(Color.LTGRAY);
			// The banner is full width and 50 dp high, converted to pixels so it keeps its size
			// across screen densities. Each call appends another banner.
			container.addView(banner, LinearLayout.LayoutParams.MATCH_PARENT, Utils.DipToPixels(activity, 50));
		}
	}
}
