/* Stand-in for NoHttp's NoHttp class (library initialisation). */
package com.yolanda.nohttp;

import android.content.Context;

/** Library initialisation; the stand-in's requests need nothing from it. */
public final class NoHttp {

	private NoHttp() {
	}

	public static void initialize(Context c) {
	}
}
