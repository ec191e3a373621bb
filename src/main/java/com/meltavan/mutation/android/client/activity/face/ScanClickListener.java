/*
 * Forwards the scan button's click, together with the clicked view, to the activity's makesure
 * method.
 */
package com.meltavan.mutation.android.client.activity.face;

import android.view.View;

/**
 * “扫一扫”：扫对方的二维码
 */
class ScanClickListener implements View.OnClickListener {
	private final FaceNoticeActivity activity;

	ScanClickListener(FaceNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.makesure(v);
	}
}
