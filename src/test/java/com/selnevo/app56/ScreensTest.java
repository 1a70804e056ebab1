/*
 * Exercises the smaller screens against the database and served data: history tabs and delete,
 * feedback sending, the random video list, topic subscriptions, and the page-view hits sent when
 * the board starts. item builds an entry through MNew.create from an id and a title of t plus the
 * id; the history test stores these directly through DBManager.
 */
package com.selnevo.app56;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.selnevo.app56.activity.BoardActivity;
import com.selnevo.app56.activity.FeedbackActivity;
import com.selnevo.app56.activity.HistoryActivity;
import com.selnevo.app56.activity.RandomActivity;
import com.selnevo.app56.activity.RssActivity;
import com.selnevo.app56.db.DBManager;
import com.selnevo.app56.entity.MNew;
import com.selnevo.app56.entity.MPicture;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScreensTest extends Host {

	static MNew item(String type, String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("t", "t" + id);
		// For type 2 this yields the MPicture that the history test casts it to.
		return MNew.create(type, map);
	}

	@Test
	public void historyTabsListAndDeleteTheCurrentType() throws Exception {
		DBManager manager = MoFangApplication.application.manager;
		manager.addMNewHistory(item("1", "1"), "history");
		manager.addMNewHistory(item("1", "2"), "favrate");
		// Three stored entries: a news history, a news favourite and a picture history.
		manager.addMPictureHistory((MPicture) item("2", "3"), "history");
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) history.findViewById(R.id.main_bottom);
		assertEquals(5, tabs.getChildCount());
		ViewGroup content = (ViewGroup) history.findViewById(R.id.content);
		assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
		tap(tabs.getChildAt(1));
		assertEquals(View.GONE, content.getChildAt(0).getVisibility());
		// The second tab lists only the one picture history.
		assertEquals(1, ((ListView) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getCount());
		tap(tabs.getChildAt(0));
		click(history, R.id.title_btn_right);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除所有新闻浏览记录吗？", shadowOf(dialog).getMessage().toString());
		// Confirming deletes only the news history of the current tab; the picture history and the
		// news favourite stay.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> ((ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getCount() == 0);
		assertEquals(1, manager.queryHistory("2", "history", null).size());
		assertEquals(1, manager.queryHistory("1", "favrate", null).size());
		// Recreating the activity after the delete and idling must not throw.
		history.recreate();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void feedbackSendsContentAndContactOrOnlyWarns() throws Exception {
		serve("");
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Sending with no content shows feed_null, and the single record checked below shows that
		// nothing was sent.
		click(feedback, R.id.title_right_layout);
		toast(R.string.feed_null);
		((EditText) feedback.findViewById(R.id.feed_content)).setText("很 好&用");
		click(feedback, R.id.title_right_layout);
		toast(R.string.thank_feed);
		// The fields are joined with |; the middle one is the content exactly as typed, with its
		// space and ampersand intact, and the last is 56.
		assertEquals("空|很 好&用|56", String.join("|", server.feedback.get(0)));
		assertEquals(1, server.feedback.size());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void randomListsTwentyShuffledVideosAgainOnTheRightButton() throws Exception {
		// Twenty-five videos are served, but one page holds 20 rows.
		serve(BoardTest.items("4", "V", 25));
		RandomActivity random = Robolectric.buildActivity(RandomActivity.class).setup().get();
		ListView list = (ListView) random.findViewById(R.id.random_list);
		until(() -> list.getCount() == 20);
		// The first request asks for type 4, page 1 and size 20.
		assertTrue(server.requests.get(0).contains("type=4&page=1&size=20&sort=5"));
		click(random, R.id.title_btn_right);
		until(() -> server.requests.size() == 2);
		// After the server stops, another reload must leave the 20 rows in place; the short sleep
		// lets the failing request run first.
		server.stop();
		click(random, R.id.title_btn_right);
		Thread.sleep(200);
		until(() -> list.getCount() == 20);
	}

	@Test
	public void subscriptionsSaveTheBoxesAndReloadFromTheServer() throws Exception {
		serve("<topic id='1' typeid='1' name='A' rss='true'/><topic id='2' typeid='1' name='B' rss='true'/>");
		// With the stored topics emptied, the two rows can only come from the refresh.
		MoFangApplication.application.manager.setTopics(new ArrayList<>());
		ActivityController<RssActivity> controller = Robolectric.buildActivity(RssActivity.class, new Intent().putExtra("count", "1")).setup();
		click(controller.get(), R.id.title_btn_right);
		toast(R.string.refurbish_ok);
		ListView list = (ListView) controller.get().findViewById(R.id.rss_list);
		// getView with a null convert view builds a fresh box for row 0; clicking it unchecks
		// topic A, which the reopened screen shows.
		assertEquals(2, list.getCount());
		((CheckBox) list.getAdapter().getView(0, null, list)).performClick();
		RssActivity again = Robolectric.buildActivity(RssActivity.class, new Intent().putExtra("count", "1")).setup().get();
		ListView reopened = (ListView) again.findViewById(R.id.rss_list);
		assertFalse(((CheckBox) reopened.getAdapter().getView(0, null, reopened)).isChecked());
		click(again, R.id.title_btn_right);
		// The second refresh gives the second toast, and the list still has two rows.
		until(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(2, reopened.getCount());
		// Back finishes the screen with RESULT_OK.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertTrue(again.isFinishing());
	}

	@Test
	public void fragmentStartsSendAppViewsWithTheirScreenNameAndUmengPages() throws Exception {
		MoFangApplication.getGaTracker().hits.clear();
		ActivityController<BoardActivity> board = Robolectric.buildActivity(BoardActivity.class).setup();
		// Building the board sends six app-view hits, each with a screen name that starts with the
		// app name and a fixed suffix.
		assertEquals(6, MoFangApplication.getGaTracker().hits.size());
		for (Map<String, String> hit : MoFangApplication.getGaTracker().hits) {
			assertEquals("appview", hit.get("&t"));
			assertTrue(hit.get("&cd").startsWith(board.get().getString(R.string.app_name) + "首页列表页"));
		}
		// MobclickAgent lists ContentFragment 1 as open while the board is resumed and drops it
		// after pause.
		assertTrue(MobclickAgent.openPages.contains("ContentFragment 1"));
		board.pause();
		assertFalse(MobclickAgent.openPages.contains("ContentFragment 1"));
	}
}
