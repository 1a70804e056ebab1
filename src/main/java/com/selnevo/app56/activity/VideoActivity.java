/*
 * The same WebView screen as NewsViewActivity, pointed at the video detail page and the ids extra.
 */
package com.selnevo.app56.activity;

/** The video page of ids in a WebView. */
public class VideoActivity extends NewsViewActivity {
	String page() {
		return "m/detail/videodetails.aspx?id=";
	}

	String extra() {
		return "ids";
	}
}
