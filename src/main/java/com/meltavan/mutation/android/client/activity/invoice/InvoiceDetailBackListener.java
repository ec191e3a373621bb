/*
 * Sends a tap on the detail screen's back image to InvoiceDetailActivity.onBackPressed, so it
 * follows the same pageState rules as the back key.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.view.View;

/**
 * 发票详情界面返回按钮监听器
 */
class InvoiceDetailBackListener implements View.OnClickListener {

	/**
	 * 宿主
	 */
	final InvoiceDetailActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            宿主
	 */
	InvoiceDetailBackListener(InvoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
