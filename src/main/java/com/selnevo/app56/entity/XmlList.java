/*
 * Parses an XML answer held in bytes with the platform pull parser. Every start tag of the
 * requested name becomes a map from attribute name to value, kept in document order. Element text
 * and nesting are ignored.
 */
package com.selnevo.app56.entity;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

/** The server's list format: an entry per element of a name, its attributes the fields. */
public class XmlList {

	/** The entries named tag, or null when there is no data or it does not parse. */
	public static ArrayList<HashMap<String, String>> parse(byte[] data, String tag) {
		if (data == null) {
			return null;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(data), "UTF-8");
			return read(parser, tag);
		} catch (Exception e) {
			return null;
		}
	}

	public static ArrayList<HashMap<String, String>> read(XmlPullParser parser, String tag) throws Exception {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// Walks every event up to the end of the document, so matching elements at any depth are
		// collected. A document with no matching element gives an empty list, not null.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
				HashMap<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
				}
				list.add(map);
			}
		}
		return list;
	}
}
