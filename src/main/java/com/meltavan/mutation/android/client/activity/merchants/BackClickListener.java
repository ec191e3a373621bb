/*
 * Sends the title back button through onBackPressed, so the button and the hardware back key take
 * the same path.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import android.view.View;

/**
 * 商品列表的返回按钮：同返回键，把商品带回开票通知页面
 */
class BackClickListener implements View.OnClickListener {
	final MerchantsProductListActivity activity;

	BackClickListener(MerchantsProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
