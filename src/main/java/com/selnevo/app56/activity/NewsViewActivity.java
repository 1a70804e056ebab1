/*
 * Opens a server page in a full-screen WebView. The address is BASE_URL_HEAD, then page(), then
 * the intent extra named by extra(), so a subclass changes both hooks to show another page.
 */
package com.selnevo.app56.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnevo.app56.Constant;
import com.selnevo.app56.util.NetUtil;

/** The news page of newsID in a WebView. */
public class NewsViewActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		NetUtil.initWebView(webView);
		setContentView(webView);
		// Example: newsID "42" loads BASE_URL_HEAD + "m/detail/newsdetails.aspx?id=42".
		NetUtil.loadUrl(webView, Constant.BASE_URL_HEAD + page() + getIntent().getStringExtra(extra()));
	}

	String page() {
		return "m/detail/newsdetails.aspx?id=";
	}

	String extra() {
		return "newsID";
	}
}
