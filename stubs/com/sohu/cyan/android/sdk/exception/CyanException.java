// Stand-in for the Changyan comment SDK's error.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
	public CyanException(String message) {
		super(message);
	}
}
