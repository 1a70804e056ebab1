/*
 * Shows browsing history split into tabs, one HistoryFragment per content type, with a title
 * button that deletes the history of the selected type. initBottom builds a tab and a fragment for
 * each shown item in the content_item list except type "101", adds them all hidden to
 * R.id.content, then shows the first. A tab click updates nowTypeString and shows only the
 * matching fragment. The delete button reads nowTypeString to pick the prompt text and the manager
 * call, then sends the local "del_history_string" broadcast.
 */
package com.selnevo.app56.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.entity.DIYItem;
import com.selnevo.app56.fragment.HistoryFragment;
import com.selnevo.app56.util.DialogMag;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity {

	FragmentTransaction t;
	/**
	 * Type code of the selected tab. It starts as the first shown item's type.
	 */
	String nowTypeString;
	ImageView titleImageRight;
	/**
	 * Indexed like the parsed item list and mHistoryFragments: slots for skipped items hold null,
	 * so index k means the same item in both.
	 */
	ArrayList<Button> buttons = new ArrayList<Button>();

	/**
	 * Sized to the full item list; entries for hidden or type "101" items stay null and are
	 * skipped by the tab click loop.
	 */
	HistoryFragment[] mHistoryFragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_layout);
		titleImageRight = (ImageView) findViewById(R.id.title_image_right);
		titleImageRight.setImageResource(R.drawable.title_del);

		findViewById(R.id.title_btn_right).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String promptString = getString(R.string.del_prompt);
				// Integer.valueOf needs a numeric type code. Types 1, 2, 4 and 6 put their label
				// in place of "$var"; any other type leaves the prompt as del_prompt reads.
				switch (Integer.valueOf(nowTypeString)) {
				case 1:
					promptString = promptString.replace("$var", getString(R.string.news));
					break;
				case 2:
					promptString = promptString.replace("$var", getString(R.string.pic));
					break;
				case 4:
					promptString = promptString.replace("$var", getString(R.string.video));
					break;
				case 6:
					promptString = promptString.replace("$var", getString(R.string.part));
					break;

				default:
					break;
				}
				DialogMag.build2ButtonDialog(HistoryActivity.this, getString(R.string.prompt), promptString, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Same four types as the prompt switch, compared here as strings; each
						// deletes the "history" records of its kind. The broadcast below is sent
						// for every type, including those with no delete call.
						if (nowTypeString.equalsIgnoreCase("1")) {
							MoFangApplication.application.manager.delNewHistory("history");
						} else if (nowTypeString.equalsIgnoreCase("2")) {
							MoFangApplication.application.manager.delPictureHistory("history");
						} else if (nowTypeString.equalsIgnoreCase("4")) {
							MoFangApplication.application.manager.delMovieHistory("history");
						} else if (nowTypeString.equalsIgnoreCase("6")) {
							MoFangApplication.application.manager.delPartHistory("history");
						}
						
						LocalBroadcastManager.getInstance(HistoryActivity.this).sendBroadcast(new Intent("del_history_string"));
					}
				}).show();
			}
		});

		findViewById(R.id.title_btn_left).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitleTextView(R.string.right_line7);

		initBottom(this, (LinearLayout) findViewById(R.id.main_bottom));
		MoFangApplication.getGaTracker().set("&cd", "浏览历史页面");
	}

	private void initBottom(final FragmentActivity context, LinearLayout bottomLayout) {
		ArrayList<DIYItem> items = DIYItem.parseItemList(context, "content_item", "content", true, false);
		if (items.size() > 0) {
			mHistoryFragments = new HistoryFragment[items.size()];
			// Index of the first tab built; it decides the initial fragment, the coloured button
			// and nowTypeString. Example: shown items of types 101, 1 and 2 give first = 1 and
			// nowTypeString "1", because 101 is skipped.
			int first = -1;
			t = context.getSupportFragmentManager().beginTransaction();
			LayoutInflater inflater = LayoutInflater.from(context);
			for (int i = 0; i < items.size(); i++) {
				// Copied to a final local so the click listener below can compare its own tab's
				// index with k.
				final int j = i;
				DIYItem diyItem = items.get(i);
				
				final String typeString = diyItem.getTypeString();
				if (diyItem.isShow() && !diyItem.getTypeString().equalsIgnoreCase("101")) {
					if (first < 0) {
						first = i;
						nowTypeString = typeString;
					}
					final View view = inflater.inflate(R.layout.content_bottom_text, null);
					Button button = (Button) view.findViewById(R.id.button);
					// The third entry of the bottomPicMap array for this type is used as the tab
					// label.
					button.setText(MoFangApplication.bottomPicMap.get(diyItem.getTypeString())[2]);
					buttons.add(button);
					mHistoryFragments[i] = HistoryFragment.newInstance(typeString, "history");
					t.add(R.id.content, mHistoryFragments[i]);
					t.attach(mHistoryFragments[i]);
					t.hide(mHistoryFragments[i]);
					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							nowTypeString = typeString;
							t = context.getSupportFragmentManager().beginTransaction();
							// Walks all slots, so the listener needs no record of the previous
							// tab: the clicked one is shown in the main_bottom colour and every
							// other built one is hidden in gray_text.
							for (int k = 0; k < mHistoryFragments.length; k++) {
								if (mHistoryFragments[k] == null) {
									continue;
								}
								if (k == j) {
									t.show(mHistoryFragments[k]);
									buttons.get(k).setTextColor(getResources().getColor(R.color.main_bottom));
								} else {
									t.hide(mHistoryFragments[k]);
									buttons.get(k).setTextColor(getResources().getColor(R.color.gray_text));
								}
							}
							t.commitAllowingStateLoss();
						}
					});
					// Weight 1.0 on every tab shares bottomLayout equally among them.
					bottomLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
				} else {
					// Keeps each button at its fragment's index.
					buttons.add(null);
				}
			}
			// Commits every add, attach and hide at once, so all fragments start hidden.
			t.commitAllowingStateLoss();

			// The adds are committed first. A second transaction then shows the first shown
			// item's fragment, and its tab is coloured as selected.
			t = context.getSupportFragmentManager().beginTransaction();
			t.show(mHistoryFragments[first]);
			t.commitAllowingStateLoss();
			// Only the first tab is coloured here; the others keep the layout's default text
			// colour until some tab is clicked.
			buttons.get(first).setTextColor(getResources().getColor(R.color.main_bottom));
		}

	}

}
