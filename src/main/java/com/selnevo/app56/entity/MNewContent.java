/*
 * Parses one news article from XML bytes. The first <news> element gives the article's id and
 * title, and each <c> element becomes one block of type and value. The object is Serializable, so
 * it can travel in an Intent extra.
 */
package com.selnevo.app56.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** A news article: <news id t> and one <c type v> element per block. */
public class MNewContent implements Serializable {
	MNew mNew;
	ArrayList<MNewContentItem> contents = new ArrayList<MNewContentItem>();

	/** Null when the data holds no article. */
	public static MNewContent parseNewsContent(byte[] data) {
		ArrayList<HashMap<String, String>> roots = XmlList.parse(data, "news");
		if (roots == null || roots.isEmpty()) {
			return null;
		}
		MNewContent content = new MNewContent();
		content.mNew = MNew.create("1", roots.get(0));
		// The same bytes are parsed a second time, now for the <c> blocks, which are kept in the
		// order the parser returns them.
		for (HashMap<String, String> map : XmlList.parse(data, "c")) {
			content.contents.add(new MNewContentItem(map.get("type"), map.get("v")));
		}
		return content;
	}

	public MNew getmNew() {
		return mNew;
	}

	public ArrayList<MNewContentItem> getContentsArrayList() {
		return contents;
	}
}
