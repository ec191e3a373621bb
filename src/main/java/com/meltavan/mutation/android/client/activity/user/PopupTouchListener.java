/*
 * Touch listener for the industry popup: an ACTION_OUTSIDE event dismisses the popup and is
 * consumed, while any other event returns false so its normal handling continues.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.MotionEvent;
import android.view.View;

/**
 * 行业弹窗：点到弹窗外面时关闭弹窗
 */
class PopupTouchListener implements View.OnTouchListener {
	private final CompletingInfoActivity activity;

	PopupTouchListener(CompletingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.industryPopup.dismiss();
			return true;
		}
		return false;
	}
}
