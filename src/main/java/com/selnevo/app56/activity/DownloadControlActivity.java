/*
 * Shows a download manager screen with two tabs that share one content container: a downloaded
 * tab, shown first, and a downloading tab with start-all, stop-all and clear-all buttons. onCreate
 * finds the views, loads the two tab text colours, adds both fragments through initFragemnt, fills
 * the storage text and wires every click listener. Tab clicks switch fragments with hide and show
 * rather than replacing them. Bulk actions leave the screen as broadcasts sent through
 * DownloadReciver helpers. A delete-mode flag, showDel, is shared by the title right button and
 * both tab buttons, and each change to it sends the local DEL_DOWNLOAD_BROAD broadcast.
 */
package com.selnevo.app56.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.fragment.DownloadedFragment;
import com.selnevo.app56.fragment.DownloadingFragment;
import com.selnevo.app56.reciver.DownloadReciver;
import com.selnevo.app56.util.DialogMag;
import com.selnevo.app56.util.NetworkUtil;
import com.selnevo.app56.util.Utils;

public class DownloadControlActivity extends BaseActivity {
	Button mDownloadTitleLeftButton;
	Button mDownloadTitleRightButton;
	FragmentTransaction mFragmentTransaction;
	DownloadingFragment downloadingFragment;
	DownloadedFragment downloadedFragment;

	TextView mDeviceCountTextView;
	Button mStartAllButton;
	Button mStopAllButton;
	Button mClearnButton;

	/**
	 * Text colours for the selected tab (cslDown, from main_bottom) and the unselected tab (cslUp,
	 * white); they are set once in onCreate and reused on every tab switch.
	 */
	ColorStateList cslDown;
	ColorStateList cslUp;

	/**
	 * Action of the local broadcast sent each time showDel flips; it carries no extras, so
	 * receivers never get the flag's value itself.
	 */
	public static String DEL_DOWNLOAD_BROAD = "del_download_broad";
	
	/**
	 * Every DEL_DOWNLOAD_BROAD send in this class flips this flag, so it is true exactly when an
	 * odd number of those broadcasts has been sent from here.
	 */
	boolean showDel = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_layout);
		mDownloadTitleLeftButton = (Button) findViewById(R.id.down_title_left);
		mDownloadTitleRightButton = (Button) findViewById(R.id.down_title_right);
		mDeviceCountTextView = (TextView) findViewById(R.id.device_content);
		mStartAllButton = (Button) findViewById(R.id.start_all);
		mStopAllButton = (Button) findViewById(R.id.stop_all);
		mClearnButton = (Button) findViewById(R.id.clearn);

		Resources resource = getBaseContext().getResources();
		cslDown = resource.getColorStateList(R.color.main_bottom);
		cslUp = resource.getColorStateList(android.R.color.white);

		initFragemnt();
		// Fills the device_count string: "$var" becomes Utils.getAllSize() and "$car" becomes
		// Utils.getAvailaleSize(), each appended to an empty string. This text is visible only on
		// the downloaded tab.
		mDeviceCountTextView.setText(MoFangApplication.application.getString(R.string.device_count).replace("$var", Utils.getAllSize() + "").replace("$car", Utils.getAvailaleSize() + ""));
		findViewById(R.id.title_btn_left).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mDownloadTitleLeftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mDownloadTitleLeftButton.setBackgroundResource(R.drawable.title_button_left_down);
				mDownloadTitleRightButton.setBackgroundResource(R.drawable.title_button_right_up);

				mDownloadTitleLeftButton.setTextColor(cslDown);
				mDownloadTitleRightButton.setTextColor(cslUp);

				mStartAllButton.setVisibility(View.GONE);
				mStopAllButton.setVisibility(View.GONE);
				mClearnButton.setVisibility(View.GONE);
				mDeviceCountTextView.setVisibility(View.VISIBLE);
				// A new transaction is needed for each click because a committed one cannot be
				// reused; both fragments stay added, so only their visibility changes and their
				// state is kept.
				mFragmentTransaction = getSupportFragmentManager().beginTransaction();

				mFragmentTransaction.hide(downloadingFragment);
				mFragmentTransaction.show(downloadedFragment);

				mFragmentTransaction.commitAllowingStateLoss();
				
				// Leaving delete mode on a tab switch: the flag is reset and one more broadcast is
				// sent, so the count of broadcasts stays in step with showDel.
				if (showDel) {
					showDel = false;
					LocalBroadcastManager.getInstance(MoFangApplication.application).sendBroadcast(new Intent(DEL_DOWNLOAD_BROAD));
				}
			}
		});
		mDownloadTitleRightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mDownloadTitleLeftButton.setBackgroundResource(R.drawable.title_button_left_up);
				mDownloadTitleRightButton.setBackgroundResource(R.drawable.title_button_right_down);

				mDownloadTitleLeftButton.setTextColor(cslUp);
				mDownloadTitleRightButton.setTextColor(cslDown);

				// Only the downloading tab shows the bulk buttons and hides the storage text, the
				// reverse of the left tab.
				mStartAllButton.setVisibility(View.VISIBLE);
				mStopAllButton.setVisibility(View.VISIBLE);
				mClearnButton.setVisibility(View.VISIBLE);
				mDeviceCountTextView.setVisibility(View.GONE);
				mFragmentTransaction = getSupportFragmentManager().beginTransaction();

				mFragmentTransaction.show(downloadingFragment);
				mFragmentTransaction.hide(downloadedFragment);

				mFragmentTransaction.commitAllowingStateLoss();
				if (showDel) {
					showDel = false;
					LocalBroadcastManager.getInstance(MoFangApplication.application).sendBroadcast(new Intent(DEL_DOWNLOAD_BROAD));
				}
			}
		});
		
		mStartAllButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// On Wi-Fi all downloads start at once; otherwise a down_3g prompt asks first, and
				// only its confirming button sends the start broadcast.
				if (NetworkUtil.isWiFiActive(DownloadControlActivity.this)) {
					DownloadReciver.sendStartAllDownBroad(DownloadControlActivity.this);
				}else {
					DialogMag.build2ButtonDialog(DownloadControlActivity.this, getString(R.string.prompt), getString(R.string.down_3g), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DownloadReciver.sendStartAllDownBroad(DownloadControlActivity.this);
						}
					}).show();
				}
			}
		});
		
		mStopAllButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DownloadReciver.sendStopAllDownBroad(DownloadControlActivity.this);
			}
		});
		
		mClearnButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clear-all goes through a confirmation built by DialogMag; the clear broadcast is
				// sent only from that dialog's OK handler.
				DialogMag.buildOKButtonDialog(DownloadControlActivity.this, getString(R.string.prompt), getString(R.string.del_all_download), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DownloadReciver.sendClearnAllDownBroad(DownloadControlActivity.this);
					}
				});
			}
		});
		
		findViewById(R.id.title_btn_right).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles delete mode on whichever tab is showing; the flag flips before the
				// broadcast goes out.
				showDel = !showDel;
				LocalBroadcastManager.getInstance(MoFangApplication.application).sendBroadcast(new Intent(DEL_DOWNLOAD_BROAD));
			}
		});
	}

	/**
	 * Adds both fragments to R.id.content in one transaction, with the downloaded one visible and
	 * the downloading one hidden, so the screen opens on the downloaded tab.
	 * commitAllowingStateLoss lets the commit go through even after state is saved, though then
	 * the change may be lost on restore.
	 */
	private void initFragemnt() {
		mFragmentTransaction = getSupportFragmentManager().beginTransaction();

		downloadingFragment = DownloadingFragment.newInstance();
		downloadedFragment = DownloadedFragment.newInstance();

		mFragmentTransaction.add(R.id.content, downloadingFragment);
		mFragmentTransaction.add(R.id.content, downloadedFragment);

		mFragmentTransaction.attach(downloadingFragment);
		mFragmentTransaction.attach(downloadedFragment);

		mFragmentTransaction.hide(downloadingFragment);
		mFragmentTransaction.show(downloadedFragment);

		mFragmentTransaction.commitAllowingStateLoss();
	}

}
