/*
 * Click handler that forwards to the fragment's listener field. That field must be set before the
 * button is tapped, or the click throws.
 */
package com.meltavan.mutation.android.client.fragment.qrcode;

import android.view.View;

/**
 * 第一页“下一页”按钮：交给页面切换回调翻到第二页
 */
class ShowOneClickListener implements View.OnClickListener {
	private final QrCodeShowOneFragment fragment;

	ShowOneClickListener(QrCodeShowOneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.showSecondPage();
	}
}
