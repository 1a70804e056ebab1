/*
 * Builds one tab and one ContentFragment for each item type marked shown, then switches among them
 * by showing one fragment and hiding the rest. Topics reach the fragments as local broadcasts with
 * action "show_content_string". One is sent at start for each type's first subscribed topic, and
 * another whenever a topic is picked from the left menu. nowType follows the selected tab and
 * feeds both title menus.
 */
package com.selnevo.app56.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.adapter.LeftMenuAdapter;
import com.selnevo.app56.entity.DIYItem;
import com.selnevo.app56.entity.Topic;
import com.selnevo.app56.fragment.ContentFragment;

import java.util.ArrayList;

/**
 * The main screen: a bottom tab and a ContentFragment per shown item type. The title left button
 * lists the current type's subscribed topics, the right one the other screens.
 */
public class BoardActivity extends BaseActivity {
	/**
	 * types, fragments and buttons are parallel lists, so one index names the same tab in all
	 * three, in the order the resource lists the shown items.
	 */
	ArrayList<String> types = new ArrayList<String>();
	ArrayList<ContentFragment> fragments = new ArrayList<ContentFragment>();
	ArrayList<Button> buttons = new ArrayList<Button>();
	String nowType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_layout);
		setTitleTextView(R.string.app_name);
		((Button) findViewById(R.id.title_btn_left)).setText(R.string.topics);
		LinearLayout bottom = (LinearLayout) findViewById(R.id.main_bottom);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Only shown items (withHidden false) get a tab. At least one is needed, since select(0)
		// reads types.get(0).
		for (DIYItem item : DIYItem.parseItemList(this, "content_item", "content", false, false)) {
			final int index = types.size();
			types.add(item.getTypeString());
			fragments.add(ContentFragment.newInstance(item.getTypeString()));
			transaction.add(R.id.content, fragments.get(index));
			View tab = LayoutInflater.from(this).inflate(R.layout.content_bottom_text, null);
			buttons.add((Button) tab.findViewById(R.id.button));
			// Each shown type needs an entry in bottomPicMap, whose third element is the label
			// text; otherwise get returns null and the indexing throws.
			buttons.get(index).setText(MoFangApplication.bottomPicMap.get(item.getTypeString())[2]);
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					select(index);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the bar.
			bottom.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		}
		transaction.commitAllowingStateLoss();
		// The add transaction was committed just before, and the manager runs transactions in
		// commit order, so this show and hide act on fragments that have been added.
		select(0);
		// Once the fragments listen, each type shows its first subscribed topic.
		new Handler().post(new Runnable() {
			public void run() {
				for (String type : types) {
					ArrayList<Topic> topics = MoFangApplication.application.manager.queryTopicByTypeidAndRss(type, "true");
					if (!topics.isEmpty()) {
						showTopic(topics.get(0));
					}
				}
			}
		});

		findViewById(R.id.title_btn_left).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Read fresh on every tap, so a subscription changed on another screen shows up
				// here; rows come in stored (rowid) order.
				final ArrayList<Topic> topics = MoFangApplication.application.manager.queryTopicByTypeidAndRss(nowType, "true");
				// The adapter stays out of edit mode, so the rows are plain labels and the dialog
				// handles the taps.
				LeftMenuAdapter adapter = new LeftMenuAdapter(BoardActivity.this, true);
				adapter.setTopics(topics);
				new AlertDialog.Builder(BoardActivity.this).setTitle(R.string.subscribe).setAdapter(adapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showTopic(topics.get(which));
					}
				}).show();
			}
		});
		findViewById(R.id.title_btn_right).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// screens and names are matched by index, so item which opens screens[which].
				// Every screen gets the current type under the "count" extra.
				final Class<?>[] screens = { HistoryActivity.class, RandomActivity.class, FeedbackActivity.class, DownloadControlActivity.class, RssActivity.class };
				String[] names = { getString(R.string.right_line7), getString(R.string.right_line8), getString(R.string.right_line11), getString(R.string.download), getString(R.string.subscribe) };
				new AlertDialog.Builder(BoardActivity.this).setItems(names, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(BoardActivity.this, screens[which]).putExtra("count", nowType));
					}
				}).show();
			}
		});
	}

	/**
	 * Makes index the current tab: it sets nowType, shows that fragment, hides all others and
	 * colours only its button main_bottom. Example: select(1) with three tabs shows fragment 1 and
	 * hides 0 and 2.
	 */
	void select(int index) {
		nowType = types.get(index);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			if (i == index) {
				transaction.show(fragments.get(i));
			} else {
				transaction.hide(fragments.get(i));
			}
			buttons.get(i).setTextColor(getResources().getColor(i == index ? R.color.main_bottom : R.color.gray_text));
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Sends the topic's name, type and id as a local broadcast. link is added only when the topic
	 * has one, so receivers then find no link extra at all.
	 */
	void showTopic(Topic topic) {
		Intent intent = new Intent("show_content_string").putExtra("classes", topic.getName()).putExtra("type", topic.getTypeid()).putExtra("id", topic.getId());
		if (topic.getLink() != null) {
			intent.putExtra("link", topic.getLink());
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
