/*
 * Runs the download service against two sources: the served data for a file that completes, and a
 * local HttpServer whose handler sends one byte and then blocks on a latch, so its downloads never
 * finish. The test then drives the download screen's two tabs through pausing and resuming
 * everything, clearing the queue and deleting a finished file.
 */
package com.selnevo.app56;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevo.app56.activity.DownloadControlActivity;
import com.selnevo.app56.reciver.DownloadReciver;
import com.selnevo.app56.service.DownloadService;
import com.selnevo.app56.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

public class DownloadTest extends Host {
	DownloadControlActivity screen;

	/** The rows of the downloading (0) or downloaded (1) tab. */
	ListView tab(int index) {
		// Each tab page is a group whose first child is the list.
		return (ListView) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.content)).getChildAt(index)).getChildAt(0);
	}

	String rows(int index) {
		ListView list = tab(index);
		StringBuilder rows = new StringBuilder();
		// Joins each adapter item's toString with ';', so a single row a.png gives "a.png;".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.append(list.getAdapter().getItem(i)).append(';');
		}
		return rows.toString();
	}

	@Test
	public void downloadTabsStopStartClearAndDeleteMode() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		held.createContext("/", exchange -> {
			try {
				// A length of 0 makes HttpServer send a chunked body of unknown size, so the
				// client keeps waiting after the single byte.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(1);
				exchange.getResponseBody().flush();
				// Blocks the handler until the test counts release down; an interrupt just falls
				// through to close.
				release.await();
			} catch (InterruptedException e) {
			}
			exchange.close();
		});
		held.start();
		String url = "http://127.0.0.1:" + held.getAddress().getPort() + "/";
		serve("<pic name='a.png' color='#00FF00'/>");
		Robolectric.buildService(DownloadService.class).create();
		DownloadReciver.sendDownLoadPicBroad(MoFangApplication.application, "a.png", PictureReadTest.PIC + "a.png");
		// The first file must finish before the held downloads are queued.
		until(() -> new File(Utils.getDownloadDir(), "a.png").exists());
		DownloadReciver.sendDownLoadPicBroad(MoFangApplication.application, "held.png", url);
		DownloadReciver.sendDownLoadPicBroad(MoFangApplication.application, "wait.png", url);
		screen = Robolectric.buildActivity(DownloadControlActivity.class).setup().get();
		assertEquals("a.png;", rows(1));
		assertEquals(screen.getString(R.string.device_count).replace("$var", Utils.getAllSize()).replace("$car", Utils.getAvailaleSize()),
				((TextView) screen.findViewById(R.id.device_content)).getText().toString());

		click(screen, R.id.down_title_right);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.start_all).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) screen.findViewById(R.id.content)).getChildAt(1).getVisibility());
		// Only the first held file is active; the second waits behind it and shows a different
		// status label.
		until(() -> rows(0).equals("held.png  下载中;wait.png  等待中;"));
		click(screen, R.id.stop_all);
		until(() -> rows(0).equals("held.png  已暂停;wait.png  已暂停;"));
		click(screen, R.id.start_all);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> !rows(0).contains("已暂停"));
		click(screen, R.id.clearn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> rows(0).isEmpty());
		// Clearing also removes the partial .tmp file of the held download.
		assertFalse(new File(Utils.getDownloadDir(), "held.png.tmp").exists());

		click(screen, R.id.down_title_left);
		click(screen, R.id.title_btn_right);
		// With the mode set by the right title button, clicking row 0 deletes a.png from disk.
		tab(1).performItemClick(null, 0, 0);
		assertFalse(new File(Utils.getDownloadDir(), "a.png").exists());
		// Releasing the latch before stop lets the blocked handler thread close its exchange.
		release.countDown();
		held.stop(0);
	}
}
