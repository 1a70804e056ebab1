/*
 * Opens video rows: it records the item as kind 4 history, then starts VideoActivity with its id
 * under ids.
 */
package com.selnevo.app56.adapter;

import android.content.Context;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.activity.VideoActivity;
import com.selnevo.app56.entity.MNew;
import com.selnevo.app56.entity.MVideo;

public class MVideoListviewAdapter extends BaseContentAdapter {
	public MVideoListviewAdapter(Context context) {
		super(context);
	}

	void open(MNew item) {
		// The rows must be MVideo for this cast to hold.
		MoFangApplication.application.manager.addMVideoHistory((MVideo) item, "history");
		start(VideoActivity.class, "ids", item.getId());
	}
}
