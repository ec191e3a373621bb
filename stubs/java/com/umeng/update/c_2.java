/* Stand-in for Umeng's UmengUpdateAgent, under the obfuscated name MainDragableActivity calls (same as com.umeng.update.c). */
package com.umeng.update;

import android.content.Context;

/** Update agent; this stand-in checks nothing. */
public final class c_2 {
	private c_2() {
	}

	/** update(context). */
	public static void a(Context context) {
		c.a(context);
	}
}
