/*
 * Attaches click handlers to views. One opens a text dialog and submits the entered text as a
 * comment on a topic through the application's Changyan SDK. The other shows prepared hot comment
 * strings in a dialog.
 */
package com.selnevo.app56.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.activity.BaseActivity;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

import java.util.ArrayList;

/** Comments of a loaded Changyan topic: writing one, and reading the hot ones. */
public class CommentUtil {

	public static void setTalkButtonListener(View view, final BaseActivity activity, final long topicId) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final EditText editText = new EditText(activity);
				new AlertDialog.Builder(activity).setTitle(R.string.talk).setView(editText)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The text is read when OK is pressed, and the SDK answers through
								// the listener: success toasts talk_ok, and any failure toasts
								// no_network.
								MoFangApplication.cyanSdk.submitComment(topicId, editText.getText().toString(), new CyanRequestListener<SubmitResp>() {
									public void onRequestSucceeded(SubmitResp resp) {
										activity.makeShortToast(R.string.talk_ok, null);
									}

									public void onRequestFailed(CyanException e) {
										activity.makeShortToast(R.string.no_network, null);
									}
								});
							}
						}).setNegativeButton(R.string.cancel, null).show();
			}
		});
	}

	public static void setTalkNumListener(View view, final Activity activity, long topicId, final String title, final ArrayList<String> hots) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// hots is read on each click rather than when the listener is set, so later
				// additions show. Tapping an item only closes the dialog.
				new AlertDialog.Builder(activity).setTitle(title).setItems(hots.toArray(new String[0]), null).show();
			}
		});
	}
}
