/*
 * Opens news rows: each tap stores the item in the "history" list of kind 1, then starts a news
 * screen with its id under newsID.
 */
package com.selnevo.app56.adapter;

import android.content.Context;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.activity.NewsViewActivity;
import com.selnevo.app56.activity.NewsViewNativeActivity;
import com.selnevo.app56.entity.MNew;

public class MNewListviewAdapter extends BaseContentAdapter {
	public MNewListviewAdapter(Context context) {
		super(context);
	}

	/** news_show_type 2 reads the news natively, any other the web page. */
	void open(MNew item) {
		MoFangApplication.application.manager.addMNewHistory(item, "history");
		// news_show_type is read from resources on every tap, so the screen choice follows that
		// string's value.
		start(context.getString(R.string.news_show_type).equals("2") ? NewsViewNativeActivity.class : NewsViewActivity.class, "newsID", item.getId());
	}
}
