/*
 * Fills a one-picture layout from the starting intent: Utils.loadImage loads the image at the
 * pic_url extra, and the pic_desc extra becomes its text.
 */
package com.selnevo.app56.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevo.app56.R;
import com.selnevo.app56.util.Utils;

/** A picture card opened: its picture (pic_url) and text (pic_desc). */
public class MovePicContentActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_move_item);
		Utils.loadImage((ImageView) findViewById(R.id.pic_image), getIntent().getStringExtra("pic_url"));
		((TextView) findViewById(R.id.pic_text)).setText(getIntent().getStringExtra("pic_desc"));
	}
}
