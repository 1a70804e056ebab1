/*
 * Sets a WebView up for JavaScript pages scaled to fit its width, and loads an address into it.
 */
package com.selnevo.app56.util;

import android.webkit.WebView;

public class NetUtil {
	public static void initWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
	}

	public static void loadUrl(WebView webView, String url) {
		webView.loadUrl(url);
	}
}
