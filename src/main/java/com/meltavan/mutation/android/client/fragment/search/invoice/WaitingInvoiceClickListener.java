/*
 * Shows one pending invoice notice in CollectClickShowActivity, building the whole display text
 * here and passing it as the string extra.
 */
package com.meltavan.mutation.android.client.fragment.search.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavan.mutation.android.client.activity.collect.CollectClickShowActivity;
import com.meltavan.mutation.android.client.model.InvoiceSummary;
import com.meltavan.mutation.android.client.util.UiUtils;

/**
 * 点击待开票的开票通知：放大显示它的购方、销方、金额和备注。列表头占位置0；页脚不算。
 */
class WaitingInvoiceClickListener implements AdapterView.OnItemClickListener {
	final InvoiceSearchFragmentWithDatabase fragment;

	WaitingInvoiceClickListener(InvoiceSearchFragmentWithDatabase fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header is row 0, so row 1 is waitingInvoices index 0. Rows past the list, such as
		// the footer, are ignored.
		if (position < 1 || position > fragment.waitingInvoices.size()) {
			return;
		}
		InvoiceSummary summary = fragment.waitingInvoices.get(position - 1);
		Intent intent = new Intent(fragment.activity, CollectClickShowActivity.class);
		// The text has four lines: buyer, seller, the amount with thousands separators followed by
		// 元, then the notes on their own line.
		intent.putExtra("string", "购方：" + summary.getBuyerName() + "\n销方：" + summary.getSalerName() + "\n金额："
				+ UiUtils.formatThousands(summary.getAmount()) + "元\n" + summary.getNotes());
		fragment.activity.startActivity(intent);
	}
}
