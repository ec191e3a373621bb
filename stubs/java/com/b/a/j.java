/* Stand-in for NoHttp's NoHttp class (library initialisation), under the obfuscated name the app calls. */
package com.b.a;

import android.content.Context;

/** Keeps the application context the request layer uses (its cache lives in the cache dir). */
public final class j {
	private static Context context;

	private j() {
	}

	/** initialize(context). */
	public static void a(Context c) {
		context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
	}

	/** The context given to initialize, or null before it (used by the request layer). */
	public static Context a() {
		return context;
	}
}
