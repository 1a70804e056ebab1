/*
 * Behaves as a plain ViewPager; the two-argument constructor is the one layout inflation calls.
 */
package com.selnevo.app56.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The banner pager of the video list header. */
public class MyViewPager extends ViewPager {
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
