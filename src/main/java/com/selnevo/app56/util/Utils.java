/*
 * Groups helpers for the app-specific download folder and its storage sizes, dp-to-pixel
 * conversion and background picture loading.
 */
package com.selnevo.app56.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.format.Formatter;
import android.widget.ImageView;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.http.HttpClients;

import java.io.File;

public class Utils {

	/** The one folder that downloads go to. */
	public static File getDownloadDir() {
		File dir = MoFangApplication.application.getExternalFilesDir("download");
		// Called on every use, so the folder is recreated if it was deleted; an existing folder is
		// left as it is.
		dir.mkdirs();
		return dir;
	}

	/** Total size of the storage that holds the download folder. */
	public static String getAllSize() {
		return Formatter.formatFileSize(MoFangApplication.application, getDownloadDir().getTotalSpace());
	}

	public static String getAvailaleSize() {
		return Formatter.formatFileSize(MoFangApplication.application, getDownloadDir().getUsableSpace());
	}

	public static int DipToPixels(Context context, int dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
		// 0.75 is 7.5, and adding 0.5 gives 8.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Fetches the picture off the main thread and shows it in the view. */
	public static void loadImage(final ImageView view, final String url) {
		ThreadPoolUtils.execute(new Runnable() {
			public void run() {
				final byte[] data = HttpClients.doGetBytes(url);
				if (data != null) {
					// The fetch runs on the pool and the bitmap is set on the main thread through
					// view.post. A failed fetch leaves the view unchanged.
					view.post(new Runnable() {
						public void run() {
							view.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
						}
					});
				}
			}
		});
	}
}
