/* Stand-in for Umeng analytics' AnalyticsConfig, under the obfuscated name the app calls: nothing to configure here. */
package com.umeng.a;

/** Analytics configuration; this stand-in sends nothing, so the switch has no effect. */
public final class a_2 {
	private a_2() {
	}

	/** enableEncrypt(enabled). */
	public static void a(boolean enabled) {
	}
}
