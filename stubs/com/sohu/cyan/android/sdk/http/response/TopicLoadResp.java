// Stand-in for the Changyan answer to loading a topic: its id, comment count and hot comments.
package com.sohu.cyan.android.sdk.http.response;

import java.util.ArrayList;

public class TopicLoadResp {
	public long topic_id;
	public int cmt_sum;
	public ArrayList<String> hots = new ArrayList<String>();
}
