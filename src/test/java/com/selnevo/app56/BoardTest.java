/*
 * Drives the board activity against served item data. board stores the topics and builds the
 * activity, page and list reach a tab's fragment view and its inner list, drag sends one vertical
 * gesture, and show sends the show_content_string local broadcast. Tests then idle the main looper
 * or poll with until, since served data arrives off the main thread. They check tabs, list paging,
 * empty and failing loads, web topics, picture cards and banner paging.
 */
package com.selnevo.app56;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevo.app56.activity.BoardActivity;
import com.selnevo.app56.activity.MovePicContentActivity;
import com.selnevo.app56.activity.NewsViewNativeActivity;
import com.selnevo.app56.activity.RssActivity;
import com.selnevo.app56.entity.Topic;
import com.selnevo.app56.fragment.ContentFragment;
import com.selnevo.app56.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

public class BoardTest extends Host {
	BoardActivity board;

	/**
	 * Builds count item elements with ids 1..count, each titled classes plus its id; items("1",
	 * "A", 2) gives titles A1 and A2.
	 */
	static String items(String type, String classes, int count) {
		StringBuilder items = new StringBuilder();
		for (int i = 1; i <= count; i++) {
			items.append("<item id='").append(i).append("' type='").append(type).append("' classes='").append(classes).append("' t='").append(classes).append(i).append("'/>");
		}
		return items.toString();
	}

	/** The board over these topics (id, type, name, link; all subscribed) and served data. */
	void board(String data, String... topics) throws Exception {
		serve(data);
		ArrayList<Topic> list = new ArrayList<Topic>();
		// Reads the topics four strings at a time, so a length that is not a multiple of four
		// throws; every topic is marked rss true.
		for (int i = 0; i < topics.length; i += 4) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", topics[i]);
			map.put("typeid", topics[i + 1]);
			map.put("name", topics[i + 2]);
			map.put("link", topics[i + 3]);
			map.put("rss", "true");
			list.add(new Topic(map));
		}
		// The topics are stored before the activity is built, so they are in place when setup
		// runs.
		MoFangApplication.application.manager.setTopics(list);
		board = Robolectric.buildActivity(BoardActivity.class).setup().get();
	}

	/** The fragment view of the tab at index: types 1, 2, 4, 6, 10, 101. */
	View page(int index) {
		return ((ViewGroup) board.findViewById(R.id.content)).getChildAt(index);
	}

	ListView list(View page) {
		// The content list is a PullToRefreshListView; its rows live in the ListView it wraps.
		return ((PullToRefreshListView) page.findViewById(R.id.content_list)).getRefreshableView();
	}

	static void drag(View view, float fromY, float toY) {
		// Idling first lets pending posts finish so the list's scroll edge is current; idling
		// afterwards runs whatever the release posted.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// All three events share one timestamp; PullToRefreshBase reads only the down and up Y
		// values.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1000, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1000, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void show(String type, String id, String classes) {
		LocalBroadcastManager.getInstance(MoFangApplication.application).sendBroadcast(new Intent("show_content_string").putExtra("type", type).putExtra("id", id).putExtra("classes", classes));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsTopicMenuAndScreenMenu() throws Exception {
		// Two topics share type 1 (A and B) and one has type 2; the data holds two A items and
		// three B items.
		board(items("1", "A", 2) + items("1", "B", 3), "1", "1", "A", null, "3", "1", "B", null, "5", "2", "P", null);
		ViewGroup tabs = (ViewGroup) board.findViewById(R.id.main_bottom);
		assertEquals(6, tabs.getChildCount());
		assertEquals("视频", ((TextView) tabs.getChildAt(2).findViewById(R.id.button)).getText().toString());
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, page(1).getVisibility());
		assertEquals(View.GONE, page(0).getVisibility());
		tabs.getChildAt(0).performClick();
		// The first tab lists the two A items.
		until(() -> list(page(0)).getCount() == 2);
		click(board, R.id.title_btn_left);
		// The left title button offers the two type-1 topics; picking the second switches the list
		// to B's three items.
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		until(() -> list(page(0)).getCount() == 3);
		click(board, R.id.title_btn_right);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		Intent rss = started();
		assertEquals(RssActivity.class.getName(), rss.getComponent().getClassName());
		assertEquals("1", rss.getStringExtra("count"));
	}

	@Test
	public void listPagesEmptyStatesFailureAndOpeningARow() throws Exception {
		board(items("1", "A", 45), "1", "1", "A", null);
		ListView list = list(page(0));
		// With 45 items the first load shows 20 rows, and each pull up at the end adds up to 20
		// more: 40, then 45.
		until(() -> list.getCount() == 20);
		for (int count : new int[] { 40, 45 }) {
			// Selecting the last row puts the list at its end, which PullToRefreshBase needs
			// before a pull up counts.
			list.setSelection(list.getCount() - 1);
			drag(page(0).findViewById(R.id.content_list), 500, 100);
			until(() -> list.getCount() == count);
		}
		list.setSelection(list.getCount() - 1);
		// One more pull up after all 45 rows gives the no_more toast instead of rows.
		drag(page(0).findViewById(R.id.content_list), 500, 100);
		toast(R.string.no_more);
		list.setSelection(0);
		// Pulling down from the top reloads the first page, back to 20 rows.
		drag(page(0).findViewById(R.id.content_list), 100, 500);
		until(() -> list.getCount() == 20);
		// The first row is item 45, and opening it records its title A45 in the news history.
		list.getChildAt(0).performClick();
		Intent news = started();
		assertEquals(NewsViewNativeActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("45", news.getStringExtra("newsID"));
		assertEquals("A45", MoFangApplication.application.manager.queryHistory("1", "history", null).get(0).getT());
		// No item has classes E, so the page shows its empty layout, and the last request carries
		// sort=5.
		show("1", "2", "E");
		until(() -> page(0).findViewById(R.id.null_layout).getVisibility() == View.VISIBLE);
		assertEquals(board.getString(R.string.no_content), ((TextView) page(0).findViewById(R.id.list_null)).getText().toString());
		assertTrue(server.requests.get(server.requests.size() - 1).contains("sort=5"));
		// With the server stopped, the same kind of broadcast ends in the no_network toast.
		server.stop();
		show("1", "1", "A");
		toast(R.string.no_network);
	}

	@Test
	public void searchLoadsTheTitleWhenShown() throws Exception {
		serve(items("2", "城市", 3) + items("2", "乡村", 2));
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity activity = controller.get();
		// The first title matches the two served items of that class and the second matches none,
		// so the wait accepts either two rows or the empty layout.
		for (String title : new String[] { "乡村", "海边" }) {
			Bundle bundle = new Bundle();
			bundle.putString("type", "2");
			bundle.putString("title", title);
			ContentFragment fragment = ContentFragment.newInstance(bundle);
			// The fragment is added hidden and idled, then shown in its own commit, so the wait
			// below follows the show.
			activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).hide(fragment).commit();
			shadowOf(Looper.getMainLooper()).idle();
			activity.getSupportFragmentManager().beginTransaction().show(fragment).commit();
			until(() -> list(fragment.getView()).getCount() == 2 || fragment.getView().findViewById(R.id.null_layout).getVisibility() == View.VISIBLE);
		}
		// The last tracker hit carries the second title as its &el value.
		assertEquals("海边", MoFangApplication.getGaTracker().hits.get(MoFangApplication.getGaTracker().hits.size() - 1).get("&el"));
		ContentFragment last = (ContentFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// After the activity is destroyed, a show broadcast must leave the fragment's sortType at
		// "1".
		controller.destroy();
		show("2", "2", "x");
		assertEquals("1", last.sortType);
	}

	@Test
	public void webTopicsLoadTheirLinkOrTheErrorPage() throws Exception {
		board("", "6", "10", "专题", "http://127.0.0.1:8056/m/detail/newsdetails.aspx?id=1");
		WebView web = (WebView) page(4).findViewById(R.id.webview_content);
		until(() -> "http://127.0.0.1:8056/m/detail/newsdetails.aspx?id=1".equals(shadowOf(web).getLastLoadedUrl()));
		// The broadcast for type 10 and id 8 switches the web view to the asset error page.
		show("10", "8", "无链接");
		assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
		// The back button calls goBack only once the web view reports it can go back.
		page(4).findViewById(R.id.webview_content_back).performClick();
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(true);
		page(4).findViewById(R.id.webview_content_back).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	/**
	 * Builds a news element whose cards alternate a picture and a text. For news 7, text i is
	 * "7-i" and picture i ends in pic/7 followed by i, such as pic/75 for i = 5.
	 */
	static String news(String id, int cards) {
		StringBuilder news = new StringBuilder("<news id='" + id + "' t='n'>");
		for (int i = 0; i < cards; i++) {
			news.append("<c type='pic' v='http://127.0.0.1:8056/pic/").append(id).append(i).append("'/><c type='text' v='").append(id).append("-").append(i).append("'/>");
		}
		return news + "</news>";
	}

	@Test
	public void pictureCardsFillSwipeUnderQueueTheNextTopicAndOpen() throws Exception {
		board(news("7", 10) + news("8", 10), "7", "101", "美图", null, "8", "101", "美图二", null);
		// Five cards are shown: child 4 is the top card, tagged 7-4, and child 0 is the bottom
		// one, tagged 7-0.
		ViewGroup cards = (ViewGroup) page(5).findViewById(R.id.item_content);
		until(() -> "7-4".equals(cards.getChildAt(4).getTag(R.id.tag_third)));
		assertEquals("7-0", cards.getChildAt(0).getTag(R.id.tag_third));
		View top = cards.getChildAt(4);
		// The drag has no vertical travel but moves x from 100 to 1000, a sideways swipe. After
		// two seconds of animation the swiped view is child 0 and carries the next text, 7-5.
		drag(top, 100, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(top, cards.getChildAt(0));
		assertEquals("7-5", top.getTag(R.id.tag_third));
		// Meanwhile the detail of topic 8 is requested.
		until(() -> server.requests.contains("/flashinterface/getnewsdetailsnew.ashx?typeid=5&id=8"));
		long t = SystemClock.uptimeMillis();
		// A tap on the card (down and up at one point) opens the picture screen with head id 8,
		// picture pic/75 and text 7-5.
		top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		MovePicContentActivity content = next(MovePicContentActivity.class);
		assertEquals("8", content.getIntent().getStringExtra("pic_id_head"));
		assertEquals("http://127.0.0.1:8056/pic/75", content.getIntent().getStringExtra("pic_url"));
		assertEquals("7-5", ((TextView) content.findViewById(R.id.pic_text)).getText().toString());
	}

	@Test
	public void videoBannerPagesEveryFiveSecondsUnlessTouched() throws Exception {
		board("<banner id='1' pic='p' t='a'/><banner id='2' pic='p' t='b'/><banner id='3' pic='p' t='c'/>", "4", "4", "搞笑", null);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) page(2).findViewById(R.id.video_view_pager);
		until(() -> pager.getAdapter().getCount() == 3);
		assertEquals(View.VISIBLE, page(2).findViewById(R.id.point_2).getVisibility());
		assertEquals(View.GONE, page(2).findViewById(R.id.point_3).getVisibility());
		// Every five seconds the pager advances one page, wrapping from the last page back to 0.
		for (int item : new int[] { 1, 2, 0 }) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(item, pager.getCurrentItem());
		}
		long t = SystemClock.uptimeMillis();
		// While a finger is held down the pager stays put. After the release, recreate replaces
		// the activity, and the pager of the old instance must still be at 0 five seconds later.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, pager.getCurrentItem());
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		board.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, pager.getCurrentItem());
	}
}
