package com.meltavan.mutation.android.client.activity.face;

import android.view.View;

/**
 * “扫一扫”：扫对方的二维码
 */
class ClickListener implements View.OnClickListener {
	private final FaceNoticeActivity activity;

	ClickListener(FaceNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.makesure(v);
	}
}
