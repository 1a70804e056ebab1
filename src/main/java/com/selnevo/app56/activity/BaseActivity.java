/*
 * The base screen that gives subclasses a title setter and a short toast helper.
 */
package com.selnevo.app56.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevo.app56.R;

/** A screen with the shared title bar (layout title_layout). */
public class BaseActivity extends FragmentActivity {

	public void setTitleTextView(int resId) {
		setTitleTextView(getString(resId));
	}

	/**
	 * Needs a layout that holds R.id.title_text, so call it after setContentView.
	 */
	public void setTitleTextView(String title) {
		((TextView) findViewById(R.id.title_text)).setText(title);
	}

	/** Shows text, or the string resId when text is null. */
	public void makeShortToast(int resId, String text) {
		Toast.makeText(this, text == null ? getString(resId) : text, Toast.LENGTH_SHORT).show();
	}
}
