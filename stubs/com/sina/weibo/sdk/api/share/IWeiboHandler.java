// Stand-in for the Weibo SDK's callback interface.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse baseResponse);
	}
}
