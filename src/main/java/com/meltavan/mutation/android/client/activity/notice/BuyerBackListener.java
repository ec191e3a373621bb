/*
 * Click listener for the buyer selection screen's back control; it routes the click to the
 * activity's onBackPressed, so it acts like the system back key.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

/**
 * 回退监听器
 */
class BuyerBackListener implements View.OnClickListener {
	/**
	 * 选择购买方上下文
	 */
	private final NewNoticeSelectBuyerActivity activity;

	BuyerBackListener(NewNoticeSelectBuyerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}

}
