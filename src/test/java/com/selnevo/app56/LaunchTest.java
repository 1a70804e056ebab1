/*
 * Checks the launch screen QuitActivity in three uses. A main launch starts the download service,
 * loads the ad type and topics, and moves through the welcome screen to the board. A quit request
 * finishes the screen and closes the float ad only once the stored start count passes ten. Push
 * intents open the board together with the screen for the pushed item type.
 */
package com.selnevo.app56;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mofang.utils.Utils;
import com.selnevo.app56.activity.BoardActivity;
import com.selnevo.app56.activity.NewsViewNativeActivity;
import com.selnevo.app56.activity.PictureReadActivity;
import com.selnevo.app56.activity.QuitActivity;
import com.selnevo.app56.activity.VideoActivity;
import com.selnevo.app56.activity.WelcomActivity;
import com.selnevo.app56.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends Host {

	static Activity quit(Intent intent) {
		return Robolectric.buildActivity(QuitActivity.class, intent).setup().get();
	}

	@Test
	public void launchStartsTheServiceSetsTheAdTypeAndOpensTheBoardWithTheTopics() throws Exception {
		serve("<ad showtype='1'/><topic id='1' typeid='1' name='要闻' rss='true'/>");
		// Reset so that the wait below sees the served showtype change it to 1.
		Constant.AD_TYPE = 0;
		quit(new Intent(Intent.ACTION_MAIN));
		assertEquals(DownloadService.class.getName(), shadowOf(MoFangApplication.application).getNextStartedService().getComponent().getClassName());
		until(() -> Constant.AD_TYPE == 1);
		next(WelcomActivity.class);
		// The welcome screen starts the board later, so this waits until another start is
		// recorded.
		until(() -> shadowOf(MoFangApplication.application).peekNextStartedActivity() != null);
		next(BoardActivity.class);
		assertEquals("要闻", MoFangApplication.application.manager.queryTopicByTypeid("1").get(0).getName());
	}

	@Test
	public void quitClosesTheFloatAdOnlyAfterTenStarts() {
		assertEquals(1, MoFangApplication.application.setupTime.getInt("setuptime", 0));
		Utils.floatADServiceClosed = false;
		MoFangApplication.application.setupTime.edit().putInt("setuptime", 10).commit();
		// At 10 the quit finishes without closing the float ad; at 11 it closes it, and neither
		// case starts a screen.
		assertTrue(quit(new Intent().putExtra("quit", true)).isFinishing());
		assertFalse(Utils.floatADServiceClosed);
		MoFangApplication.application.setupTime.edit().putInt("setuptime", 11).commit();
		assertTrue(quit(new Intent().putExtra("quit", true)).isFinishing());
		assertTrue(Utils.floatADServiceClosed);
		assertNull(started());
	}

	/** The item screen that the push opens over the board, or null when it opens none. */
	static Intent push(String type) {
		// Every push carries id 5 and classes c, which assertOpens looks for under each screen's
		// own extra names.
		quit(new Intent().putExtra("from", QuitActivity.FROM_PUSH_STRING).putExtra("type", type).putExtra("ids", "5").putExtra("classes", "c"));
		Intent item = started();
		// When the first started intent is the board, no item screen was opened; otherwise the
		// board must be the other started intent.
		if (!item.getComponent().getClassName().equals(BoardActivity.class.getName())) {
			assertEquals(BoardActivity.class.getName(), started().getComponent().getClassName());
			return item;
		}
		return null;
	}

	static void assertOpens(Intent intent, Class<?> screen, String idExtra, String nameExtra) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals("5", intent.getStringExtra(idExtra));
		if (nameExtra != null) {
			assertEquals("c", intent.getStringExtra(nameExtra));
		}
	}

	@Test
	public void pushOpensTheBoardThenTheItemOfItsType() {
		assertOpens(push("1"), NewsViewNativeActivity.class, "newsID", "classes");
		assertOpens(push("2"), PictureReadActivity.class, "picid", "picName");
		assertOpens(push("4"), VideoActivity.class, "ids", null);
		assertOpens(push("6"), PictureReadActivity.class, "partId", "partName");
		// Type 9 opens only the board, and a from value other than the push constant starts
		// nothing.
		assertNull(push("9"));
		quit(new Intent().putExtra("from", "other"));
		assertNull(started());
	}
}
