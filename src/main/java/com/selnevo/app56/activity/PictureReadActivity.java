/*
 * Shows a swipeable gallery of picture URLs with a page counter, a favourite checkbox, and
 * download, comment and share buttons. onCreate picks one source from the launch extras: a
 * picture-list id or a part id, fetched asynchronously and handled by listener or getPartListener,
 * or a serialized news item whose URL list is read directly. Each path sets the checkbox from the
 * stored favourite history and attaches a listener that adds or deletes the item. Each path then
 * builds the pager through setPicAdapter and calls loadCYanTopic, whose success wires the comment
 * and share buttons. Two broadcast receivers, registered in onCreate and removed in onDestroy,
 * show a download toast and toggle the bars.
 */
package com.selnevo.app56.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevo.app56.Constant;
import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.adapter.MainPagerAdapter;
import com.selnevo.app56.entity.MNewContent;
import com.selnevo.app56.entity.MPart;
import com.selnevo.app56.entity.MPictureList;
import com.selnevo.app56.reciver.DownloadReciver;
import com.selnevo.app56.task.MediumTask;
import com.selnevo.app56.util.AdUtil;
import com.selnevo.app56.util.CommentUtil;
import com.selnevo.app56.widget.menu.MenuUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;

public class PictureReadActivity extends BaseActivity implements IWeiboHandler.Response{

	/**
	 * Favourite toggle; its initial state is taken from whether a "favrate" history row exists for
	 * the shown item.
	 */
	CheckBox mCollectCheckBox;
	ImageView mTalkImageView;
	TextView mTalkNumTextView;
	RelativeLayout mTalkNumRelativeLayout;
	ImageView mShareImageView;
	TextView mPageNumTextView;
	
	/**
	 * Created anew by each setPicAdapter call and null until a picture list is available, which
	 * the download click relies on.
	 */
	MainPagerAdapter mMainPagerAdapter;
	
	ViewPager mViewPager;

	MediumTask.GetMPictureListTask mGetMPictureListTask;
	MediumTask.GetMPartTask mPartTask;
	
	LinearLayout mAdLayout;
	
	/**
	 * Registered for the "down_load_success" action; every such broadcast shows the same short
	 * toast, whichever picture finished.
	 */
	BroadcastReceiver mPictureDownloadReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(context, R.string.suceess, Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Registered for "pic_click_string"; each broadcast flips the title bar, bottom bar and ad
	 * area together.
	 */
	BroadcastReceiver picReadClickReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			int visibility;
			// The title bar's state alone decides, and all three views get the same value, so they
			// show and hide as one.
			if (findViewById(R.id.title_layout).getVisibility()==View.VISIBLE) {
				// INVISIBLE hides the views but keeps their layout space.
				visibility = View.INVISIBLE;
			}else{
				visibility = View.VISIBLE;
			}
			findViewById(R.id.title_layout).setVisibility(visibility);
			findViewById(R.id.pic_bottom).setVisibility(visibility);
			mAdLayout.setVisibility(visibility);
		}
	};
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Hands a returning Weibo share intent to the SDK, which reports the outcome through this
		// activity's onResponse.
		MenuUtils.getInstance().mWeiboShareAPI.handleWeiboResponse(intent, this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_read_layout);
		findViewById(R.id.title_btn_right).setVisibility(View.GONE);
		mCollectCheckBox =  (CheckBox) findViewById(R.id.collect);
		mCollectCheckBox.setVisibility(View.VISIBLE);
		mTalkImageView =  (ImageView) findViewById(R.id.btn_talk);
		mTalkNumTextView =  (TextView) findViewById(R.id.btn_talk_num_text);
		mTalkNumRelativeLayout =  (RelativeLayout) findViewById(R.id.btn_talk_num);
		
		mShareImageView =  (ImageView) findViewById(R.id.btn_share);
		
		mViewPager = (ViewPager) findViewById(R.id.main_pager);
		
		mAdLayout = (LinearLayout) findViewById(R.id.ad_container);
		
		mPageNumTextView = (TextView) findViewById(R.id.page);
		
		// The extras are checked in this order and only the first match is used: "picid" and
		// "partId" finish later in the listeners below, while "news" carries its data in the
		// intent itself.
		if (getIntent().hasExtra("picid")) {
			mGetMPictureListTask = new MediumTask.GetMPictureListTask(this, listener);
			mGetMPictureListTask.execute(getIntent().getStringExtra("picid"));
		}else if (getIntent().hasExtra("partId")) {
			mPartTask = new MediumTask.GetMPartTask(this, getPartListener);
			mPartTask.execute(getIntent().getStringExtra("partId"));
		}else if (getIntent().hasExtra("news")) {
			final MNewContent mNew = (MNewContent) getIntent().getSerializableExtra("news");
			setTitleTextView(mNew.getmNew().getT());
			setMCollectCheckBox(MoFangApplication.application.manager.queryMNewHistoryById(mNew.getmNew().getId(), "favrate")!=null);
			mCollectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						MoFangApplication.application.manager.addMNewHistory(mNew.getmNew(), "favrate");
					}else{
						MoFangApplication.application.manager.delMNewHistory(mNew.getmNew(), "favrate");
					}
				}
			});
			// Without "picUrls", a news intent shows no pictures and loads no comment topic.
			if (getIntent().hasExtra("picUrls")) {
				final ArrayList<String> picUrls = (ArrayList<String>) getIntent().getSerializableExtra("picUrls");
				setPicAdapter(picUrls, null);
				// This must come after setPicAdapter, because a pager without an adapter has no
				// pages to move to.
				if (getIntent().hasExtra("position")) {
					mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
				}
				// Topic ids are prefixed by content kind: "1_" here, "2_" for picture lists and
				// "6_" for parts, the same numbers QuitActivity uses as push types. The first URL
				// becomes the share image.
				loadCYanTopic("1_"+mNew.getmNew().getId(), "m/detail/newsdetails.aspx?id="+mNew.getmNew().getId(), picUrls.get(0), mNew.getmNew().getT());
			}
		}
		
		// This runs after the branches above, so a "picName" or "partName" extra replaces a title
		// set from a news item.
		if (getIntent().hasExtra("picName")) {
			setTitleTextView(getIntent().getStringExtra("picName"));
		}else if (getIntent().hasExtra("partName")) {
			setTitleTextView(getIntent().getStringExtra("partName"));
		}
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// Updates the counter only when the scroll state changes. For example, at index 2
				// of 5 pages it reads "3 / 5", the +1 turning the zero-based index into a page
				// number.
				mPageNumTextView.setText(mViewPager.getCurrentItem()+1 + " / " + mMainPagerAdapter.getCount());
			}
		});
		
		findViewById(R.id.title_btn_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		
		findViewById(R.id.down_pic).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The adapter is null until a picture list has arrived, so taps before loading do
				// nothing.
				if (mMainPagerAdapter != null) {
					// Sends the current page's URL together with the file name that getFileName
					// derives from it.
					DownloadReciver.sendDownLoadPicBroad(PictureReadActivity.this, getFileName(mMainPagerAdapter.getPictureList().get(mViewPager.getCurrentItem())), mMainPagerAdapter.getPictureList().get(mViewPager.getCurrentItem()));
				}
			}
		});
		
		// Fills the ad container with a banner; the click receiver later hides and shows this same
		// layout.
		AdUtil adUtil = new AdUtil(mAdLayout, this);
		adUtil.addBanner();
		
		// Paired with the unregisterReceiver calls in onDestroy, which expect both receivers to
		// have been registered here.
		registerReceiver(mPictureDownloadReceiver, new IntentFilter("down_load_success"));
		registerReceiver(picReadClickReceiver, new IntentFilter("pic_click_string"));
		
		// Sets the analytics screen name from a fixed prefix, the app name and the "classes"
		// extra.
		MoFangApplication.getGaTracker()
				.set("&cd", "图片详细_"+getString(R.string.app_name)+"_"+getIntent().getStringExtra("classes"));
	}

	/**
	 * Field initializers run before onCreate, so this listener is already set when onCreate hands
	 * it to the task, even though it appears later in the file.
	 */
	MediumTask.OnGetMPictureListListener listener = new MediumTask.OnGetMPictureListListener() {
		
		@Override
		public void onGetMPictureList(final MPictureList pictureList) {
			
			setMCollectCheckBox(MoFangApplication.application.manager.queryMPictureHistoryById(pictureList.getPicture().getId(), "favrate")!=null);
			mCollectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						MoFangApplication.application.manager.addMPictureHistory(pictureList.getPicture(), "favrate");
					}else{
						MoFangApplication.application.manager.delMPictureHistory(pictureList.getPicture(), "favrate");				
					}
				}
			});
			// Picture lists always use the default picture type (null).
			setPicAdapter(pictureList.getPicStrings(),null);
			loadCYanTopic("2_"+pictureList.getPicture().getId(), "/m/detail/picturesdetails.aspx?id="+pictureList.getPicture().getId(), pictureList.getPicStrings().get(0), pictureList.getPicture().getT());
		}
	};
	
	MediumTask.OnGetPartListener getPartListener = new MediumTask.OnGetPartListener() {
		
		@Override
		public void onGetPart(final MPart mPart) {
			setMCollectCheckBox(MoFangApplication.application.manager.queryMPartHistoryById(mPart.getId(), "favrate")!= null);
			mCollectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						MoFangApplication.application.manager.addMPartHistory(mPart, "favrate");
					}else{
						MoFangApplication.application.manager.delMPartHistory(mPart, "favrate");
					}
				}
			});
			// With an empty field2, the part shows no pictures and no comment topic, though its
			// favourite box is already set.
			if (!TextUtils.isEmpty(mPart.getField2())) {
				String[] picUrls = mPart.getField2().split("\\^");
				ArrayList<String> picStrings = new ArrayList<String>();
				for (int i = 0; i < picUrls.length; i++) {
					picUrls[i] = picUrls[i].replace("app.qlogo.cn", "t3.qlogo.cn") + "/2000";
					picStrings.add(picUrls[i]);
				}
				// A field1 of "2", in any case, gives the adapter the ".gif" type; any other value
				// uses the default.
				if (mPart.getField1().equalsIgnoreCase("2")) {
					setPicAdapter(picStrings,".gif");
				}else{
					setPicAdapter(picStrings,null);
				}
				loadCYanTopic("6_"+mPart.getId(), "/m/detail/partdetails.aspx?id="+mPart.getId(), picStrings.get(0), mPart.getT());
			}
		}
	};
	
	/**
	 * Must run before the checkbox's listener is attached, or restoring the stored state would add
	 * or delete a history row.
	 */
	private void setMCollectCheckBox(boolean needCheck){
		if (needCheck) {
			mCollectCheckBox.setChecked(true);
		}else{
			mCollectCheckBox.setChecked(false);
		}
	}
	
	/**
	 * Replaces any previous adapter and hands over the list only after setAdapter. The counter
	 * resets to page 1, e.g. "1 / 4" for four URLs.
	 */
	private void setPicAdapter(ArrayList<String> pictureList,String picType){
		mMainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this, picType);
		mViewPager.setAdapter(mMainPagerAdapter);
		mMainPagerAdapter.setPictureList(pictureList);
		mPageNumTextView.setText("1 / " + mMainPagerAdapter.getCount());
	}
	
	/**
	 * On success, the talk button, the comment-count area and the share button are all bound to
	 * the topic id that the server returns for Id.
	 */
	private void loadCYanTopic(String Id,final String baseUrl,final String picUrl,final String title){
		MoFangApplication.cyanSdk.loadTopic(Id, "", "", null, 0, 5, new CyanRequestListener<TopicLoadResp>(){

			@Override
			public void onRequestSucceeded(TopicLoadResp resp) {
				final long topicId = resp.topic_id;
				
				CommentUtil.setTalkButtonListener(mTalkImageView, PictureReadActivity.this, topicId);
				
				mTalkNumTextView.setText(""+resp.cmt_sum);
				
				CommentUtil.setTalkNumListener(mTalkNumRelativeLayout, PictureReadActivity.this, topicId, title,resp.hots);
				
				mShareImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The share link joins Constant.BASE_URL_HEAD and the caller's path, and
						// each click creates a new Handler on the main looper.
						MenuUtils.getInstance().initPopuWindows(PictureReadActivity.this,title,Constant.BASE_URL_HEAD+baseUrl,picUrl, findViewById(R.id.new_content),new Handler(getMainLooper()));
					}
				});
			}

			// A failed load is ignored, so the talk, comment-count and share views keep no
			// handlers.
			@Override
			public void onRequestFailed(CyanException e) {
				
			}});
	}
	
	/**
	 * Returns the part after the last '/', e.g. "a/b/c.jpg" and a part's "a/b/c.jpg/2000" give
	 * "c.jpg". With no '/' the whole string is returned.
	 */
	private String getFileName(String fileURL) {
		// Anchored with $, so only a trailing "/2000", the suffix getPartListener appends to part
		// URLs, is removed.
		fileURL = fileURL.replaceFirst("/2000$", "");
		return fileURL.substring(fileURL.lastIndexOf('/') + 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, so any child activity returning RESULT_OK shows
		// the same toast.
		switch (resultCode) {
		case RESULT_OK:
			Toast.makeText(PictureReadActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mPictureDownloadReceiver);
		unregisterReceiver(picReadClickReceiver);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// errCode 0, 1 and 2 each show a different share-result message for the long duration; any
		// other code shows nothing.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this, R.string.share_cancle, Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(this, R.string.share_erro, Toast.LENGTH_LONG).show();
			break;
		}
	}
	
}
