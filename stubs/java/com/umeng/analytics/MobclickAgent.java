/* Stand-in for Umeng analytics' MobclickAgent: nothing is sent; calls are only logged. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Page, session and profile tracking; this stand-in only logs. */
public final class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	private MobclickAgent() {
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "onPageEnd " + page);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}

	/** There is no online configuration here. */
	public static void updateOnlineConfig(Context context) {
	}

	/** Nothing is tracked here. */
	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void onProfileSignIn(String userId) {
		Log.d(TAG, "onProfileSignIn " + userId);
	}

	public static void onProfileSignOff() {
		Log.d(TAG, "onProfileSignOff");
	}
}
