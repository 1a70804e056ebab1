// Stand-in for the Weibo share API. It answers as a phone without the Weibo client: the share
// fails (errCode 2), and the answer comes back to the sharing activity as a new intent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public class WeiboShareAPI {
	static final String ERR_CODE = "_weibo_resp_errcode";

	public void sendRequest(Activity activity, String text, String picUrl) {
		// Unlike the SDK, which hands the request to the Weibo client, this always answers failure
		// at once.
		activity.startActivity(new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra(ERR_CODE, 2));
	}

	/** Hands the answer in the intent to the handler; false when the intent holds none. */
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (!intent.hasExtra(ERR_CODE)) {
			return false;
		}
		BaseResponse response = new BaseResponse();
		response.errCode = intent.getIntExtra(ERR_CODE, 2);
		handler.onResponse(response);
		return true;
	}
}
