/* Stand-in for Umeng's UmengUpdateAgent, under the obfuscated name MainActivity calls: no update check is made; the call is only logged. */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

/** Update agent; this stand-in checks nothing. */
public final class c {
	private c() {
	}

	/** update(context). */
	public static void a(Context context) {
		Log.d("UmengUpdateAgent", "update check skipped");
	}
}
