/*
 * Writes every message at info level through android.util.Log under the caller's tag.
 */
package com.meltavan.mutation.android.client.util;

import android.util.Log;

/**
 * 调试日志
 */
public class Logger {

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
