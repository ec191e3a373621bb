/*
 * Touch listener that hides its activity's soft keyboard on each touch.
 */
package com.meltavan.mutation.android.client.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
	private final Activity activity;

	HideKeyboardTouchListener(final Activity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		UiUtils.hideSoftKeyboard(activity);
		// Returning false leaves the event unconsumed.
		return false;
	}
}
