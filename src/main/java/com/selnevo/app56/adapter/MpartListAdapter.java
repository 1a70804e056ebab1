/*
 * Opens part rows in PictureReadActivity with partId and partName. Before that it stores the part
 * as kind 6 history, which also saves its field1 and field2.
 */
package com.selnevo.app56.adapter;

import android.content.Context;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.activity.PictureReadActivity;
import com.selnevo.app56.entity.MNew;
import com.selnevo.app56.entity.MPart;

public class MpartListAdapter extends BaseContentAdapter {
	public MpartListAdapter(Context context) {
		super(context);
	}

	void open(MNew item) {
		MoFangApplication.application.manager.addMPartHistory((MPart) item, "history");
		start(PictureReadActivity.class, "partId", item.getId(), "partName", item.getT());
	}
}
