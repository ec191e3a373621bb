/* Stand-in for Umeng's UmengUpdateAgent: no update check is made; the call is only logged. */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

/** Update agent; this stand-in checks nothing. */
public final class UmengUpdateAgent {
	private UmengUpdateAgent() {
	}

	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "update check skipped");
	}
}
