/*
 * The base list item, with an id and a title. create picks the subclass from the list type, which
 * lets the database and the parsers rebuild typed items from string maps.
 */
package com.selnevo.app56.entity;

import java.io.Serializable;
import java.util.HashMap;

/** A news item; the other list items (MPicture, MVideo, MPart) share its id and title. */
public class MNew implements Serializable {
	String id, t;

	public String getId() {
		return id;
	}

	public String getT() {
		return t;
	}

	/** The item of list type 1, 2, 4 or 6 with these fields. */
	public static MNew create(String type, HashMap<String, String> map) {
		// Example: "6" gives an MPart, while "1" and any unknown type give a plain MNew. type must
		// not be null.
		MNew item = type.equals("2") ? new MPicture() : type.equals("4") ? new MVideo() : type.equals("6") ? new MPart() : new MNew();
		item.id = map.get("id");
		item.t = map.get("t");
		if (item instanceof MPart) {
			((MPart) item).field1 = map.get("field1");
			((MPart) item).field2 = map.get("field2");
		}
		return item;
	}
}
