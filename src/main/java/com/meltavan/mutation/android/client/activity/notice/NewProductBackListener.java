/*
 * Back button of the product add screen; the click goes to NewProductActivity.onBackPressed, so
 * the button and the hardware back key behave the same.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

/**
 * 商品添加页-返回按钮事件监听器
 */
class NewProductBackListener implements View.OnClickListener {
	private final NewProductActivity activity;

	 NewProductBackListener(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.onBackPressed();
	}
}
