/*
 * Turns a tapped issued-invoice row into a list index and opens the express binding dialog.
 */
package com.meltavan.mutation.android.client.fragment.search.invoice;

import android.view.View;
import android.widget.AdapterView;

import com.meltavan.mutation.android.client.activity.search.invoice.InvoiceSearchActivity;

/**
 * 点击一张已开发票：记下它的位置，弹出绑定快递运单号的对话框。列表头占位置0；页脚不算。
 */
class DetailedInvoiceClickListener implements AdapterView.OnItemClickListener {
	final InvoiceSearchFragmentWithDatabase fragment;

	DetailedInvoiceClickListener(InvoiceSearchFragmentWithDatabase fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows 1 to size are invoices. With 3 invoices, row 1 maps to index 0 and row 4, the
		// footer, is ignored.
		if (position < 1 || position > fragment.detailedInvoices.size()) {
			return;
		}
		InvoiceSearchActivity.currentIndex = position - 1;
		fragment.activity.showBindExpressDialog();
	}
}
