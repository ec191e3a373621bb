/* Stand-in for NoHttp's Logger, under the obfuscated name the app calls. */
package com.b.a;

import android.util.Log;

/** Debug logging switch and tag of the request layer. */
public final class i {
	private static boolean debug;
	private static String tag = "NoHttp";

	private i() {
	}

	/** setDebug(enabled). */
	public static void a(boolean enabled) {
		debug = enabled;
	}

	/** setTag(tag). */
	public static void a(String t) {
		tag = t;
	}

	/** Logs a message when debugging is on (used by the request layer). */
	public static void log(String message) {
		if (debug) {
			Log.d(tag, message);
		}
	}
}
