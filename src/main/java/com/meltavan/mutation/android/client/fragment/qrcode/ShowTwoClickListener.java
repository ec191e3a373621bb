/*
 * Click handler that forwards to the fragment's listener field. That field must be set before the
 * button is tapped, or the click throws.
 */
package com.meltavan.mutation.android.client.fragment.qrcode;

import android.view.View;

/**
 * 第二页“上一页”按钮：交给页面切换回调回到第一页
 */
class ShowTwoClickListener implements View.OnClickListener {
	private final QrCodeShowTwoFragment fragment;

	ShowTwoClickListener(QrCodeShowTwoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.showFirstPage();
	}
}
