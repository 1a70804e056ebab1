/*
 * Builds two-button confirm dialogs from a title and a message. Both methods return the dialog so
 * the caller can dismiss it later.
 */
package com.selnevo.app56.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selnevo.app56.R;

public class DialogMag {
	/** A dialog with OK, which runs onOk, and cancel; the caller shows it. */
	public static AlertDialog build2ButtonDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, onOk).setNegativeButton(R.string.cancel, null).create();
	}

	/** Builds the same dialog and shows it. */
	public static AlertDialog buildOKButtonDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
		// Although the name suggests a single button, this dialog also has cancel, because it
		// reuses build2ButtonDialog.
		AlertDialog dialog = build2ButtonDialog(context, title, message, onOk);
		dialog.show();
		return dialog;
	}
}
