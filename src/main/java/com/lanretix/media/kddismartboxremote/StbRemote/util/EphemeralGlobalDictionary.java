/*
 * Keeps string key-value pairs in a static in-memory map for the life of the process. Every read
 * and write must come from the main thread. Passing a null value removes the key, and a null key
 * is ignored on put and yields null on get.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * アプリ起動中の一時的なstatic定数
 */
public class EphemeralGlobalDictionary {
	private static Map<String, String> GLOBALS = new HashMap<String, String>();

	public static void putGlobal(String key, String value) {
		mainThreadCheck();

		if (key != null) {
			if (value != null) {
				GLOBALS.put(key, value);
			} else {
				GLOBALS.remove(key);
			}
		}
	}

	public static String getGlobal(String key) {
		mainThreadCheck();

		if (key != null) {
			return GLOBALS.get(key);
		}
		return null;
	}

	private static void mainThreadCheck() {
		// Raises AssertionError rather than an exception, so callers catching Exception will not
		// swallow a call from a background thread.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			throw new AssertionError("allowed on main thread only.");
		}
	}
}
