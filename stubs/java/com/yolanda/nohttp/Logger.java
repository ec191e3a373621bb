/* Stand-in for NoHttp's Logger. */
package com.yolanda.nohttp;

import android.util.Log;

/** Debug logging switch and tag of the request layer. */
public final class Logger {
	private static boolean debug;
	private static String tag = "NoHttp";

	private Logger() {
	}

	public static void setDebug(boolean enabled) {
		debug = enabled;
	}

	public static void setTag(String t) {
		tag = t;
	}

	/** Logs a message when debugging is on (used by the request layer). */
	public static void log(String message) {
		if (debug) {
			Log.d(tag, message);
		}
	}
}
