/* Stand-in for Umeng analytics' MobclickAgent, under the obfuscated name the older screens call: nothing is sent; calls are only logged. */
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Page, session and profile tracking; this stand-in only logs. */
public final class b_2 {
	private b_2() {
	}

	/** onPageStart(page). */
	public static void a(String page) {
		MobclickAgent.onPageStart(page);
	}

	/** onPageEnd(page). */
	public static void b(String page) {
		MobclickAgent.onPageEnd(page);
	}

	/** onResume(context). */
	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}

	/** onPause(context). */
	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}

	/** updateOnlineConfig(context): there is no online configuration here. */
	public static void c(Context context) {
	}

	/** openActivityDurationTrack(enabled): nothing is tracked here. */
	public static void a(boolean enabled) {
	}

	/** onProfileSignIn(userId). */
	public static void c(String userId) {
		android.util.Log.d("MobclickAgent", "onProfileSignIn " + userId);
	}

	/** onProfileSignOff(). */
	public static void a() {
		android.util.Log.d("MobclickAgent", "onProfileSignOff");
	}
}
