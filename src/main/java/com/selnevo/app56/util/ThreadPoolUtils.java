/*
 * Runs tasks on one shared cached pool, which creates threads as needed and reuses idle ones.
 */
package com.selnevo.app56.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
	static ExecutorService pool = Executors.newCachedThreadPool();

	public static void execute(Runnable runnable) {
		pool.execute(runnable);
	}
}
