/*
 * Collects feedback text and an optional contact from two fields, sends them to the server as a
 * GET request on a pool thread, then thanks the user and closes. The send action sits on
 * title_right_layout, and the usual right title button is hidden.
 */
package com.selnevo.app56.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.selnevo.app56.Constant;
import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.http.HttpClients;
import com.selnevo.app56.util.ThreadPoolUtils;

import java.text.MessageFormat;

public class FeedbackActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		mFeedContentEditText = (EditText) findViewById(R.id.feed_content);
		mFeedMaileEditText = (EditText) findViewById(R.id.feed_mail);

		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		findViewById(R.id.title_btn_left).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.title_right_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.title_right_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields are trimmed. An empty contact is replaced by the literal "空", so
				// that URL slot always has a value. Empty feedback shows feed_null and sends
				// nothing.
				final String feedString = mFeedContentEditText.getText().toString().trim();
				String feedmailString;
				if (mFeedMaileEditText.getText().toString().trim().length() == 0) {
					feedmailString = "空";
				} else {
					feedmailString = mFeedMaileEditText.getText().toString().trim();
				}
				if (feedString.length() == 0) {
					makeShortToast(R.string.feed_null, null);
				} else {
					ThreadPoolUtils.execute(new Runnable() {

						@Override
						public void run() {
							// MessageFormat arguments are positional: base URL, contact, content,
							// topic id. Contact and content are URL-encoded.
							String url = MessageFormat.format(Constant.ADD_LEAVE_MESSAGE, Constant.BASE_URL_STRING, Uri.encode(feedmailString), Uri.encode(feedString), getString(R.string.topic_id));
							// Runs off the UI thread. Its result is not read, so the thanks toast
							// and finish follow on the UI thread once the call returns.
							HttpClients.doGetStrings(url);
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									makeShortToast(R.string.thank_feed, null);
									finish();
								}
							});
						}
					});
				}
			}
		});
		setTitleTextView(R.string.right_line11);
		// Sets the Google Analytics screen-name field ("&cd") for later hits from this tracker.
		MoFangApplication.getGaTracker().set("&cd", "意见反馈页面");
	}

	EditText mFeedContentEditText;
	EditText mFeedMaileEditText;
}
