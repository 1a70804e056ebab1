/*
 * Shows the app name while TopicTask fetches the topic list. Its callback saves the list through
 * DBManager.setTopics and only then opens BoardActivity, so the board reads topics that are
 * already stored.
 */
package com.selnevo.app56.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.entity.Topic;
import com.selnevo.app56.task.TopicTask;

import java.util.ArrayList;

/** Loads the topics into the database, then opens the board. */
public class WelcomActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView name = new TextView(this);
		name.setText(R.string.app_name);
		name.setGravity(Gravity.CENTER);
		setContentView(name);
		new TopicTask(new TopicTask.GetTopicListener() {
			public void onGetTopic(ArrayList<Topic> result) {
				MoFangApplication.application.manager.setTopics(result);
				startActivity(new Intent(WelcomActivity.this, BoardActivity.class));
				// Finishing takes this screen off the back stack, so Back from the board does not
				// return here.
				finish();
			}
		}, this).execute(getString(R.string.topic_id), getString(R.string.diy_item_name), "1");
	}
}
