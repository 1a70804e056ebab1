/*
 * Gives every test a served data file, main-looper helpers and cleanup. until polls in real time
 * because served responses come back on other threads, and it idles the main looper on each pass.
 * started, next, toast, click and tap wrap common Robolectric checks and actions. tearDown stops
 * the server and resets the local broadcast singleton between tests.
 */
package com.selnevo.app56;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** Runs the app's screens as Android would under Robolectric, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	protected ContentServer server;

	/** Serves these data file elements. */
	protected void serve(String elements) throws Exception {
		// The elements are wrapped in a single data root and encoded as UTF-8; serve("") gives an
		// empty root.
		server = new ContentServer(("<data>" + elements + "</data>").getBytes(StandardCharsets.UTF_8));
	}

	/** Also drops the local broadcast singleton, and with it this test's receivers. */
	@After
	public void tearDown() throws Exception {
		if (server != null) {
			server.stop();
		}
		// Setting the private static mInstance to null makes the next getInstance build a new
		// manager.
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void until(Callable<Boolean> condition) throws Exception {
		// Checks every 20 ms for up to 10 s of wall time, idling before each check so posted
		// results are delivered.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		throw new AssertionError("timed out");
	}

	public static Intent started() {
		// Takes an intent off Robolectric's record of started activities, so a second call returns
		// another one, or null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity that the app started last, as Android would. */
	public static <T extends Activity> T next(Class<T> type) {
		Intent intent = started();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static void toast(int resId) throws Exception {
		until(() -> RuntimeEnvironment.getApplication().getString(resId).equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void click(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	public static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
