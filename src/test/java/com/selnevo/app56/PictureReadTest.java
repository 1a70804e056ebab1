/*
 * Opens the picture reader with different extras against served items and news: a picture set by
 * picid, an animated part by partId, and news screens whose pictures lead back into the reader.
 * read builds the intent from name/value pairs and waits until the pager has an adapter and a
 * page, since the pages come from a served request. page returns the first view inside a pager
 * child.
 */
package com.selnevo.app56;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevo.app56.activity.NewsViewActivity;
import com.selnevo.app56.activity.NewsViewNativeActivity;
import com.selnevo.app56.activity.PictureReadActivity;
import com.selnevo.app56.activity.VideoActivity;
import com.selnevo.app56.service.DownloadService;
import com.selnevo.app56.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class PictureReadTest extends Host {
	/**
	 * Base of every served picture address; DownloadTest uses it too.
	 */
	static final String PIC = "http://127.0.0.1:8056/pic/";

	static ActivityController<PictureReadActivity> read(String... extras) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureReadActivity.class);
		// Extras come in name, value pairs, so read("picid", "21") puts picid = 21; an odd count
		// throws.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		ActivityController<PictureReadActivity> controller = Robolectric.buildActivity(PictureReadActivity.class, intent).setup();
		until(() -> pager(controller.get()).getAdapter() != null && pager(controller.get()).getChildCount() > 0);
		return controller;
	}

	static ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.main_pager);
	}

	/** The view of the picture page at index. */
	static View page(Activity activity, int index) {
		return ((ViewGroup) pager(activity).getChildAt(index)).getChildAt(0);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void pictureSetPagesFavouriteDownloadCommentsShareAndBars() throws Exception {
		// The pics attribute holds two addresses joined by ^, which gives two pages.
		serve("<item id='21' type='2' t='风景' pics='" + PIC + "a.png^" + PIC + "b.png'/>");
		// AD_TYPE is static and set before the screen opens: with 1 the ad container gets one
		// child, and with 0 (below) it gets none.
		Constant.AD_TYPE = 1;
		ActivityController<PictureReadActivity> controller = read("picid", "21", "picName", "山水");
		PictureReadActivity reader = controller.get();
		// The indicator reads current page over total, 1 / 2 on the first page; the title comes
		// from the picName extra.
		assertEquals("1 / 2", text(reader, R.id.page));
		assertEquals("山水", text(reader, R.id.title_text));
		assertEquals(1, ((ViewGroup) reader.findViewById(R.id.ad_container)).getChildCount());
		CheckBox collect = (CheckBox) reader.findViewById(R.id.collect);
		assertFalse(collect.isChecked());
		collect.performClick();
		// The favourite is stored with the served title, not the picName extra.
		assertEquals("风景", MoFangApplication.application.manager.queryMPictureHistoryById("21", "favrate").getT());

		// The dialog's view is the EditText itself; the text typed into it is what the reopened
		// screen lists later.
		click(reader, R.id.btn_talk);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("好看");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		View picture = page(reader, 0);
		long t = SystemClock.uptimeMillis();
		// A tap on the picture (down and up at one point) hides both the bottom bar and the title
		// bar.
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, reader.findViewById(R.id.pic_bottom).getVisibility());
		assertEquals(View.INVISIBLE, reader.findViewById(R.id.title_layout).getVisibility());

		click(reader, R.id.btn_share);
		// Clicking the popup's content starts a share intent; handing that intent back through
		// newIntent ends in the share_erro toast.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		controller.newIntent(started());
		toast(R.string.share_erro);

		Constant.AD_TYPE = 0;
		// Reopening without picName still finds the favourite and the one comment stored above;
		// unchecking then deletes the favourite.
		PictureReadActivity again = read("picid", "21").get();
		assertTrue(((CheckBox) again.findViewById(R.id.collect)).isChecked());
		assertEquals(0, ((ViewGroup) again.findViewById(R.id.ad_container)).getChildCount());
		assertEquals("1", text(again, R.id.btn_talk_num_text));
		click(again, R.id.btn_talk_num);
		assertEquals("好看", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
		((CheckBox) again.findViewById(R.id.collect)).performClick();
		assertNull(MoFangApplication.application.manager.queryMPictureHistoryById("21", "favrate"));
	}

	@Test
	public void partPagesAreSizedAndAnimatedForGifs() throws Exception {
		serve("<item id='61' type='6' t='动图' field1='2' field2='" + PIC + "a.png^" + PIC + "b.png'/><item id='62' type='6' t='空' field1='1' field2=''/><pic name='b.png' color='#0000FF'/>");
		PictureReadActivity reader = read("partId", "61", "partName", "动图合集").get();
		assertEquals("1 / 2", text(reader, R.id.page));
		// Part pages are web views; the first loads the a.png address with /2000 appended.
		assertEquals(PIC + "a.png/2000", shadowOf((WebView) page(reader, 0)).getLastLoadedUrl());
		// The download service must exist before down_pic, which saves the current page's picture:
		// b.png after moving to page 1.
		Robolectric.buildService(DownloadService.class).create();
		pager(reader).setCurrentItem(1);
		click(reader, R.id.down_pic);
		until(() -> new File(Utils.getDownloadDir(), "b.png").length() > 0);
		toast(R.string.suceess);
		PictureReadActivity empty = Robolectric.buildActivity(PictureReadActivity.class, new Intent().putExtra("partId", "62")).setup().get();
		// The empty item is requested, yet no adapter is set; a down_pic click with no page must
		// then run without throwing.
		until(() -> server.requests.contains("/item.ashx?id=62"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(pager(empty).getAdapter());
		click(empty, R.id.down_pic);
	}

	@Test
	public void newsScreensShowTheirIdAndOpenTheNewsPictures() throws Exception {
		serve("<news id='11' t='地铁'><c type='text' v='开通'/><c type='pic' v='" + PIC + "a.png'/><c type='pic' v='" + PIC + "b.png'/></news>");
		// Both web screens get both extras: the news screen loads its detail page by newsID 11,
		// and the video screen by ids 41.
		for (Class<? extends Activity> screen : new Class[] { NewsViewActivity.class, VideoActivity.class }) {
			Activity web = Robolectric.buildActivity(screen, new Intent().putExtra("newsID", "11").putExtra("ids", "41")).setup().get();
			assertEquals(Constant.BASE_URL_HEAD + "m/detail/" + (screen == VideoActivity.class ? "videodetails.aspx?id=41" : "newsdetails.aspx?id=11"),
					shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
		}

		NewsViewNativeActivity news = Robolectric.buildActivity(NewsViewNativeActivity.class, new Intent().putExtra("newsID", "11")).setup().get();
		ViewGroup content = (ViewGroup) ((ViewGroup) news.findViewById(android.R.id.content)).getChildAt(0);
		// The native body ends up with four children: the text at index 1 and the second picture
		// at index 3.
		until(() -> ((ViewGroup) content.getChildAt(0)).getChildCount() == 4);
		assertEquals("开通", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).getText().toString());
		((ViewGroup) content.getChildAt(0)).getChildAt(3).performClick();
		// Clicking the second picture opens the reader with the news title and on page 1, the
		// second picture.
		PictureReadActivity reader = next(PictureReadActivity.class);
		assertEquals("地铁", text(reader, R.id.title_text));
		assertEquals(1, pager(reader).getCurrentItem());
	}
}
