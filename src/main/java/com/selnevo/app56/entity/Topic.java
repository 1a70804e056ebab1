/*
 * Holds one topic record built from a parsed server entry, with the map keys id, typeid, name,
 * link and rss filling the fields of the same name. A key missing from the map leaves its field
 * null, and only rss can change afterwards.
 */
package com.selnevo.app56.entity;

import java.util.HashMap;

/** A topic of one item type; rss is "true" when it is subscribed. */
public class Topic {
	String id, typeid, name, link, rss;

	public Topic(HashMap<String, String> map) {
		id = map.get("id");
		typeid = map.get("typeid");
		name = map.get("name");
		link = map.get("link");
		rss = map.get("rss");
	}

	public String getId() {
		return id;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	public String getRss() {
		return rss;
	}

	public void setRss(String rss) {
		this.rss = rss;
	}
}
