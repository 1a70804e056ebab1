// Stand-in for the maker's float ad service, not rebuilt: records that it was closed.
package com.mofang.utils;

public class Utils {
	public static boolean floatADServiceClosed;

	public static void closeFloatADService() {
		floatADServiceClosed = true;
	}
}
