/*
 * Routes app launches and push notifications, and handles a quit request. Each onStart starts
 * DownloadService. With the "quit" extra set, it may close a floating ad service and then
 * finishes. Otherwise it fetches the ad display type on a background thread into the shared
 * Constant.AD_TYPE. It then opens the welcome screen, or, for a push, BoardActivity followed by
 * the content screen chosen by the "type" extra.
 */
package com.selnevo.app56.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mofang.utils.Utils;
import com.selnevo.app56.Constant;
import com.selnevo.app56.MoFangApplication;
import com.selnevo.app56.R;
import com.selnevo.app56.entity.AdType;
import com.selnevo.app56.http.HttpClients;
import com.selnevo.app56.service.DownloadService;
import com.selnevo.app56.util.ThreadPoolUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;

public class QuitActivity extends BaseActivity{

	/**
	 * The value a "from" extra must match, ignoring case, for the launch to be handled as a push.
	 */
	public static final String FROM_PUSH_STRING = "from_push_string";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off Umeng's automatic activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		startService(new Intent(this, DownloadService.class));
		
		Intent launchIntent = getIntent();
		boolean quit = launchIntent.getBooleanExtra("quit", false);
		if(quit){
			// The float ad service is closed only when the stored "setuptime" count exceeds 10.
			if(MoFangApplication.application.setupTime.getInt("setuptime", 0)>10){
				
			    Utils.closeFloatADService();
			}
			finish();
		}else{
		      MoFangApplication.getGaTracker().set("&cd", "QuitActivity页面");
		  		ThreadPoolUtils.execute(new Runnable() {
		  			
		  			@Override
		  			public void run() {
		  				// MessageFormat fills the pattern's placeholders, in order, with the base
		  				// URL and the topic id string. The parsed show type overwrites the static
		  				// AD_TYPE whenever this finishes.
		  				String url = MessageFormat.format(Constant.GET_ANDROID_AD, Constant.BASE_URL_STRING,getString(R.string.topic_id));
		  				Constant.AD_TYPE = AdType.parseAdType(HttpClients.doGetBytes(url)).getShowType();
		  			}
		  		});
		      if (launchIntent.hasExtra("from")) {//判断是否通知栏跳转
		        if (launchIntent.getStringExtra("from").equalsIgnoreCase(FROM_PUSH_STRING)) {
		          // BoardActivity is started first with CLEAR_TOP, so the content screen started
		          // next sits above it.
		          Intent intent = new Intent(this,BoardActivity.class);
		          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		          startActivity(intent);
		          if (launchIntent.hasExtra("type")) {
		            // The type string is parsed to an int: 1 opens a news screen, 2 and 6 open
		            // PictureReadActivity by picture-list or part id, and 4 opens VideoActivity.
		            // Any other value leaves only the board.
		            switch (Integer.valueOf(launchIntent.getStringExtra("type"))) {
		            case 1:
		              // The news screen depends on the news_show_type resource: 2 gives
		              // NewsViewNativeActivity, while 1 and unlisted values give NewsViewActivity.
		              switch (Integer.valueOf(getString(R.string.news_show_type))) {
		              case 1:
		                intent = new Intent(this,NewsViewActivity.class);
		                break;
		              case 2:
		                intent = new Intent(this,NewsViewNativeActivity.class);
		                break;
		              case 3:
		                break;
		              default:
		                intent = new Intent(this,NewsViewActivity.class);
		                break;
		              }
		              intent.putExtra("newsID", getIntent().getStringExtra("ids"));
		              intent.putExtra("classes", getIntent().getStringExtra("classes"));
		              startActivity(intent);
		              break;
		            case 2:
		              intent = new Intent(this,PictureReadActivity.class);
		              // The push "ids" and "classes" extras are passed on under the keys
		              // PictureReadActivity reads.
		              intent.putExtra("picid", getIntent().getStringExtra("ids"));
		              intent.putExtra("picName", getIntent().getStringExtra("classes"));
		              startActivity(intent);
		              break;
		            case 4:
		              intent = new Intent(this,VideoActivity.class);
		              intent.putExtra("ids", getIntent().getStringExtra("ids"));
		              startActivity(intent);
		              break;
		            case 6:
		              intent = new Intent(this,PictureReadActivity.class);
		              intent.putExtra("partId", getIntent().getStringExtra("ids"));
		              intent.putExtra("partName", getIntent().getStringExtra("classes"));
		              startActivity(intent);
		              break;

		            default:
		              break;
		            }
		          }
		        }
		      }else{
		        Intent intent = new Intent(this, WelcomActivity.class);
		        startActivity(intent);  
		      }
		}
	}
}
