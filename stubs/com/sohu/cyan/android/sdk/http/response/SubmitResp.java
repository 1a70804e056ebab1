// Stand-in for the Changyan answer to a new comment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
	public long id;
}
