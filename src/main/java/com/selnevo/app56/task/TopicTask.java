/*
 * Requests topics.ashx with an id, a name and a page, off the main thread, and turns every topic
 * entry of the answer into a Topic. Through GetItemTask, the listener receives only a non-null
 * list, which may be empty; a failed request toasts no_network instead.
 */
package com.selnevo.app56.task;

import android.content.Context;

import com.selnevo.app56.Constant;
import com.selnevo.app56.entity.Topic;
import com.selnevo.app56.entity.XmlList;
import com.selnevo.app56.http.HttpClients;

import java.util.ArrayList;
import java.util.HashMap;

/** Fetches the topics of the app. Arguments: topic id, item name, page. */
public class TopicTask extends MediumTask.GetItemTask<ArrayList<Topic>> {

	public interface GetTopicListener {
		void onGetTopic(ArrayList<Topic> result);
	}

	GetTopicListener listener;

	/**
	 * Takes the listener first and the context second, the reverse of the item tasks in
	 * MediumTask.
	 */
	public TopicTask(GetTopicListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	protected ArrayList<Topic> doInBackground(String... p) {
		ArrayList<HashMap<String, String>> maps = XmlList.parse(HttpClients.doGetBytes(Constant.BASE_URL_STRING + "topics.ashx?id=" + p[0] + "&name=" + p[1] + "&page=" + p[2]), "topic");
		if (maps == null) {
			return null;
		}
		ArrayList<Topic> topics = new ArrayList<Topic>();
		for (HashMap<String, String> map : maps) {
			topics.add(new Topic(map));
		}
		return topics;
	}

	void onAnswer(ArrayList<Topic> result) {
		listener.onGetTopic(result);
	}
}
