// Stand-in for the Changyan comment SDK's request callback.
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {
	void onRequestSucceeded(T resp);

	void onRequestFailed(CyanException e);
}
