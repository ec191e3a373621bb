/* Stand-in for NoHttp's NoHttp class (library initialisation), under the obfuscated name the app calls. */
package com.b.a;

import android.content.Context;

/** Library initialisation; the stand-in's requests need nothing from it. */
public final class j {

	private j() {
	}

	/** initialize(context). */
	public static void a(Context c) {
	}
}
