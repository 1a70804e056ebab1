/*
 * Lets the user edit topic subscriptions for one type id, taken from the "count" extra, in a
 * LeftMenuAdapter set to rss and edit modes. The right title button fetches topics with TopicTask,
 * stores them through manager.setTopics and re-queries the same type. Leaving by the left button
 * or by Back sets RESULT_OK first either way.
 */
package com.selnevo.app56.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.adapter.LeftMenuAdapter;
import com.selnevo.app56.entity.Topic;
import com.selnevo.app56.task.TopicTask;

import java.util.ArrayList;

public class RssActivity extends BaseActivity {

	ListView mListView;

	LeftMenuAdapter mLeftMenuAdapter;

	TopicTask mTopicTask;

	/**
	 * Type id used both for the first query and for each re-query after a refresh.
	 */
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_layout);
		
		setTitleTextView(R.string.subscribe);
		
		mListView = (ListView) findViewById(R.id.rss_list);
		mLeftMenuAdapter = new LeftMenuAdapter(this, false);
		mLeftMenuAdapter.setRss(true);
		mLeftMenuAdapter.setEdit(true);
		mListView.setAdapter(mLeftMenuAdapter);
		
		type = getIntent().getStringExtra("count");
		// All topics of the type are listed, with their boxes, before and after a refresh.
		mLeftMenuAdapter.setTopics(MoFangApplication.application.manager.queryTopicByTypeid(type));

		findViewById(R.id.title_btn_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});

		findViewById(R.id.title_btn_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTopicTask = new TopicTask(listener, RssActivity.this);
				mTopicTask.execute(RssActivity.this.getString(R.string.topic_id),RssActivity.this.getString(R.string.diy_item_name),"1"); 
			}
		});

		MoFangApplication.getGaTracker()
				.set("&cd", "订阅页面");
	}

	TopicTask.GetTopicListener listener = new TopicTask.GetTopicListener() {

		@Override
		public void onGetTopic(ArrayList<Topic> result) {
			Toast.makeText(RssActivity.this, R.string.refurbish_ok, Toast.LENGTH_SHORT).show();
			// The fetched list is stored first and then read back by type, so the adapter receives
			// only this type's topics rather than the whole result.
			MoFangApplication.application.manager.setTopics(result);
			mLeftMenuAdapter.setTopics(MoFangApplication.application.manager.queryTopicByTypeid(type));
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_OK just as the left button does; the method returns false for every
		// key, Back included.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return false;
	}
}
