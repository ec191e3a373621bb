/* Stand-in for Umeng analytics' AnalyticsConfig: nothing to configure here. */
package com.umeng.analytics;

/** Analytics configuration; this stand-in sends nothing, so the switch has no effect. */
public final class AnalyticsConfig {
	private AnalyticsConfig() {
	}

	/**
	 * The body is empty here, whereas Umeng's call turns log encryption on or off.
	 */
	public static void enableEncrypt(boolean enabled) {
	}
}
