/*
 * Shows a one-item share popup at the bottom of the screen. Tapping it dismisses the popup and
 * sends the title, url and picture address to Weibo through the share API held by a single
 * instance made on first use.
 */
package com.selnevo.app56.widget.menu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnevo.app56.R;
import com.selnevo.app56.util.Utils;
import com.sina.weibo.sdk.api.share.WeiboShareAPI;

/** The share popup; its Weibo answer comes back to the activity through handleWeiboResponse. */
public class MenuUtils {
	static MenuUtils instance;
	public WeiboShareAPI mWeiboShareAPI = new WeiboShareAPI();

	public static MenuUtils getInstance() {
		if (instance == null) {
			instance = new MenuUtils();
		}
		return instance;
	}

	public void initPopuWindows(final Activity activity, final String title, final String url, final String picUrl, View anchor, final Handler handler) {
		TextView weibo = new TextView(activity);
		int padding = Utils.DipToPixels(activity, 16);
		weibo.setPadding(padding, padding, padding, padding);
		weibo.setText(R.string.weibo);
		weibo.setBackgroundColor(Color.WHITE);
		// The last argument makes the popup focusable, so it takes key input such as back while it
		// is shown.
		final PopupWindow popup = new PopupWindow(weibo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		weibo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
				// The share request is posted through the caller's handler, so it runs after the
				// dismissal, on that handler's thread.
				handler.post(new Runnable() {
					public void run() {
						mWeiboShareAPI.sendRequest(activity, title + " " + url, picUrl);
					}
				});
			}
		});
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}
