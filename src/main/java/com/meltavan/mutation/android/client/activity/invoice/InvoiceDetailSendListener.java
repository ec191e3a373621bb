/*
 * Handles the detail screen's send button by opening the contact picker through
 * InvoiceDetailActivity.openContactPage, which passes the current invoice along.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.view.View;

/**
 * 发票详情页面分享按钮监听器
 */
class InvoiceDetailSendListener implements View.OnClickListener {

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
	InvoiceDetailSendListener(InvoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openContactPage();
	}

}
