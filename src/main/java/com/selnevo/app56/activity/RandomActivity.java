/*
 * Shows a list of videos from a MediumTask query run with fixed arguments. A title-bar button
 * reruns the same query, and each result reaches the adapter through listener.
 */
package com.selnevo.app56.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.adapter.MVideoListviewAdapter;
import com.selnevo.app56.task.MediumTask;

import java.util.ArrayList;

public class RandomActivity extends BaseActivity {

	ListView mRandomListView;
	MVideoListviewAdapter mVideoListviewAdapter;
	ProgressBar mLoadBar;
	MediumTask.GetMediumTask mGetMediumTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.random_layout);
		mLoadBar = (ProgressBar) findViewById(R.id.load_bar);
		mRandomListView = (ListView) findViewById(R.id.random_list);
		mVideoListviewAdapter = new MVideoListviewAdapter(this);
		mRandomListView.setAdapter(mVideoListviewAdapter);
		mGetMediumTask = new MediumTask.GetMediumTask(this, listener, mLoadBar);
		mGetMediumTask.execute("4","1","20","5","","");
		
		findViewById(R.id.title_btn_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		
		findViewById(R.id.title_btn_right).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new task object is built for each refresh and the field is reassigned; the
				// same load bar is passed every time.
				mGetMediumTask = new MediumTask.GetMediumTask(RandomActivity.this, listener, mLoadBar);
				mGetMediumTask.execute("4","1","20","5","","");
			}
		});
		
		setTitleTextView(R.string.right_line8);
		
		MoFangApplication.getGaTracker()
				.set("&cd", "试试手气页面");
	}
	
	MediumTask.OnGetDataListener listener = new MediumTask.OnGetDataListener() {

		@Override
		public void onGetData(ArrayList<?> mVideos) {
			// Both the first query and every refresh deliver their result here, to the same
			// adapter.
			mVideoListviewAdapter.setData(mVideos);
		}
	};
	
}
