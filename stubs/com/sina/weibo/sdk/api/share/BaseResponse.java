// Stand-in for the Weibo SDK's share response: 0 success, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
}
