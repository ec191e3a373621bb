/*
 * Opens InvoiceDetailActivity with the invoice as the "invoice" extra. The type argument is
 * accepted but is not put into the intent.
 */
package com.meltavan.mutation.android.client.util;

import android.app.Activity;
import android.content.Intent;

import com.meltavan.mutation.android.client.activity.invoice.InvoiceDetailActivity;
import com.meltavan.mutation.android.client.model.InvoiceDetail;

/**
 * 打开各个页面
 */
public class UIHelper {

	/**
	 * 打开发票详情。type为调用页的发票种类，详情页对各种发票显示相同。
	 */
	public static void showInvoiceDetail(Activity activity, InvoiceDetail invoice, int type) {
		Intent intent = new Intent(activity, InvoiceDetailActivity.class);
		intent.putExtra("invoice", invoice);
		activity.startActivity(intent);
	}
}
