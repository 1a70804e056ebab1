/*
 * Turns the server's ad reply into a show type taken from the first <ad> element.
 */
package com.selnevo.app56.entity;

import java.util.ArrayList;
import java.util.HashMap;

/** The server's answer to the ad request: <ad showtype>. */
public class AdType {
	int showType;

	/** Show type 0 (no ad) when there is no answer. */
	public static AdType parseAdType(byte[] data) {
		AdType adType = new AdType();
		ArrayList<HashMap<String, String>> ads = XmlList.parse(data, "ad");
		if (ads != null && !ads.isEmpty()) {
			// Only the first element counts, and a non-numeric or missing showtype makes parseInt
			// throw.
			adType.showType = Integer.parseInt(ads.get(0).get("showtype"));
		}
		return adType;
	}

	public int getShowType() {
		return showType;
	}
}
