/*
 * Turns the banner entries of a server answer into beans by reading each entry's id, pic and t
 * attributes through XmlList.parse.
 */
package com.selnevo.app56.entity;

import java.util.ArrayList;
import java.util.HashMap;

/** A banner of the video list header: the video id, its picture and title. */
public class VideoBannerBean {
	String id, pic, t;

	/** Null when there is no answer. */
	public static ArrayList<VideoBannerBean> parseVideoBannerBeans(byte[] data) {
		ArrayList<HashMap<String, String>> maps = XmlList.parse(data, "banner");
		// A failed or missing answer stays null, so callers can tell it apart from an answer with
		// no banners, which gives an empty list.
		if (maps == null) {
			return null;
		}
		ArrayList<VideoBannerBean> beans = new ArrayList<VideoBannerBean>();
		for (HashMap<String, String> map : maps) {
			VideoBannerBean bean = new VideoBannerBean();
			bean.id = map.get("id");
			bean.pic = map.get("pic");
			bean.t = map.get("t");
			beans.add(bean);
		}
		return beans;
	}

	public String getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}

	public String getT() {
		return t;
	}
}
