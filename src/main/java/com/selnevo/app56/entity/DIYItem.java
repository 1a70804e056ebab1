/*
 * Describes one content type read from an XML resource. parseItemList finds the resource by name,
 * reads every element with the given tag and keeps its type and show attributes.
 */
package com.selnevo.app56.entity;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** One content type of the app, read from the XML resource res/xml/content_item.xml. */
public class DIYItem {
	String type;
	boolean show;

	/** The tag elements of XML resource xmlName; hidden ones only withHidden. */
	public static ArrayList<DIYItem> parseItemList(Context context, String xmlName, String tag, boolean withHidden, boolean withIcons) {
		ArrayList<DIYItem> items = new ArrayList<DIYItem>();
		try {
			// getIdentifier looks the resource up by name at run time. An unknown name gives 0,
			// getXml then throws, and the catch below returns the empty list.
			for (HashMap<String, String> map : XmlList.read(context.getResources().getXml(context.getResources().getIdentifier(xmlName, "xml", context.getPackageName())), tag)) {
				DIYItem item = new DIYItem();
				item.type = map.get("type");
				// show holds only for the exact value "true", so a missing attribute hides the
				// item.
				item.show = "true".equals(map.get("show"));
				if (withHidden || item.show) {
					items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	public String getTypeString() {
		return type;
	}

	public boolean isShow() {
		return show;
	}
}
