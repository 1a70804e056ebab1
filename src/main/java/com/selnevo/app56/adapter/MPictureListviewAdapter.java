/*
 * Opens picture-set rows in PictureReadActivity with the set's id and title, after adding the set
 * to the kind 2 history.
 */
package com.selnevo.app56.adapter;

import android.content.Context;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.activity.PictureReadActivity;
import com.selnevo.app56.entity.MNew;
import com.selnevo.app56.entity.MPicture;

public class MPictureListviewAdapter extends BaseContentAdapter {
	public MPictureListviewAdapter(Context context) {
		super(context);
	}

	void open(MNew item) {
		// The cast needs the rows to be MPicture, which MNew.create makes for type "2".
		MoFangApplication.application.manager.addMPictureHistory((MPicture) item, "history");
		start(PictureReadActivity.class, "picid", item.getId(), "picName", item.getT());
	}
}
