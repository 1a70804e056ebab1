/*
 * Runs the app under Robolectric against a local ContentServer loaded with the sample data file.
 * It goes from the launcher intent through the welcome screen to the board, then prints the label
 * of each bottom tab and the title of each row in the board's content list. The server is created
 * first, so it is listening before any activity is built.
 */
package com.selnevo.app56;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnevo.app56.activity.BoardActivity;
import com.selnevo.app56.activity.QuitActivity;
import com.selnevo.app56.activity.WelcomActivity;
import com.selnevo.app56.entity.MNew;
import com.selnevo.app56.widget.pulltorefresh.PullToRefreshListView;

import contentserver.ContentServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The README's start: the app over the sample data, printing what the board shows. */
public class StartApp extends Host {
	@Test
	public void start() throws Exception {
		server = new ContentServer(Files.readAllBytes(Paths.get("stubs/contentserver/sample-data.xml")));
		Robolectric.buildActivity(QuitActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		next(WelcomActivity.class);
		until(() -> shadowOf(MoFangApplication.application).peekNextStartedActivity() != null);
		BoardActivity board = next(BoardActivity.class);
		LinearLayout tabs = (LinearLayout) board.findViewById(R.id.main_bottom);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			System.out.println("tab: " + ((Button) tabs.getChildAt(i).findViewById(R.id.button)).getText());
		}
		ListView list = ((PullToRefreshListView) board.findViewById(R.id.content_list)).getRefreshableView();
		// Titles are printed only once the adapter has rows, because the list may still be empty
		// when the board first shows.
		until(() -> list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println("row: " + ((MNew) list.getAdapter().getItem(i)).getT());
		}
	}
}
