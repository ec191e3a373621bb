/*
 * Runnable that hides the soft keyboard for PendingNoticeActivity's window.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 页面被键盘顶起（布局变矮超过三分之一屏）后收起键盘
 */
class KeyboardHideTask implements Runnable {
	final PendingNoticeActivity activity;

	KeyboardHideTask(PendingNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService can return null, so the guard skips hiding instead of crashing.
		if (imm != null) {
			// Uses the decor view's token so the keyboard is hidden whichever field holds it; flag
			// 0 asks for no special hide behaviour.
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}
}
