/*
 * Pairs a picture set with its picture URLs, both read from one parsed map.
 */
package com.selnevo.app56.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** A picture set with the URLs of its pictures ("pics", joined by '^'). */
public class MPictureList {
	MPicture picture;
	ArrayList<String> picStrings;

	public MPictureList(HashMap<String, String> map) {
		picture = (MPicture) MNew.create("2", map);
		// '^' is escaped because split takes a regex, so "a^b^c" gives [a, b, c]. The map must
		// hold "pics", and the ArrayList wrapper makes the list growable.
		picStrings = new ArrayList<String>(Arrays.asList(map.get("pics").split("\\^")));
	}

	public MPicture getPicture() {
		return picture;
	}

	public ArrayList<String> getPicStrings() {
		return picStrings;
	}
}
