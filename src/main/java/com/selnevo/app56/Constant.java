/*
 * Static URL heads, request templates and an ad setting, read by the code that builds server
 * addresses.
 */
package com.selnevo.app56;

/** Server addresses (the content server stand-in on this machine) and shared flags. */
public class Constant {
	public static String BASE_URL_STRING = "http://127.0.0.1:8056/";
	/**
	 * Takes the reference at class load, so a later change to BASE_URL_STRING does not change
	 * BASE_URL_HEAD.
	 */
	public static String BASE_URL_HEAD = BASE_URL_STRING;
	/** Left null: callers fall back to R.string.base_native_url_head. */
	public static String BASE_NATIVE_URL_HEAD = null;
	/**
	 * A MessageFormat-style template whose {0} to {3} are filled by position.
	 */
	public static String ADD_LEAVE_MESSAGE = "{0}feedback.ashx?mail={1}&content={2}&id={3}";
	public static String GET_ANDROID_AD = "{0}ad.ashx?id={1}";
	/** The ad form the server asks for: 0 none, 1 a banner. */
	public static int AD_TYPE = 0;
}
