// Stand-in for the Changyan comment service: topics and their comments are kept in memory.
package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;

public class CyanSdk {
	final ArrayList<String> sourceIds = new ArrayList<String>();
	final ArrayList<ArrayList<String>> comments = new ArrayList<ArrayList<String>>();

	/** The topic of sourceId (made on first load); hots: the hotSize newest comments. */
	public void loadTopic(String sourceId, String url, String title, String categoryId, int pageSize, int hotSize, CyanRequestListener<TopicLoadResp> listener) {
		if (!sourceIds.contains(sourceId)) {
			sourceIds.add(sourceId);
			comments.add(new ArrayList<String>());
		}
		TopicLoadResp resp = new TopicLoadResp();
		// Topic ids here are just positions in sourceIds (0, 1, ...) and live only in memory,
		// whereas Changyan's service assigns and stores topics on its servers.
		resp.topic_id = sourceIds.indexOf(sourceId);
		ArrayList<String> list = comments.get((int) resp.topic_id);
		resp.cmt_sum = list.size();
		for (int i = list.size() - 1; i >= 0 && resp.hots.size() < hotSize; i--) {
			resp.hots.add(list.get(i));
		}
		listener.onRequestSucceeded(resp);
	}

	public void submitComment(long topicId, String content, CyanRequestListener<SubmitResp> listener) {
		if (topicId < 0 || topicId >= comments.size() || content.trim().isEmpty()) {
			listener.onRequestFailed(new CyanException("no topic or empty comment"));
			return;
		}
		comments.get((int) topicId).add(content);
		SubmitResp resp = new SubmitResp();
		resp.id = comments.get((int) topicId).size();
		listener.onRequestSucceeded(resp);
	}
}
