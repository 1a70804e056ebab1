/*
 * A holder for one article block. NewsViewNativeActivity shows it as a picture when the type is
 * "pic" and as text otherwise.
 */
package com.selnevo.app56.entity;

import java.io.Serializable;

/** One block of a news article: type "pic" with a picture URL, or "text". */
public class MNewContentItem implements Serializable {
	String type, content;

	public MNewContentItem(String type, String content) {
		this.type = type;
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
