/* Stand-in for JPush's JPushInterface: no push service is started; calls are only logged. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** Push-service entry point; this stand-in connects to nothing. */
public final class JPushInterface {
	private static boolean debug;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean enabled) {
		debug = enabled;
	}

	/**
	 * Unlike JPush, whose init starts its push service, this stub starts nothing and only logs,
	 * and only when debug mode is on.
	 */
	public static void init(Context context) {
		if (debug) {
			Log.d("JPush", "init skipped: no push service in this build");
		}
	}
}
