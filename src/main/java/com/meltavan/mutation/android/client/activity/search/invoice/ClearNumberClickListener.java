/*
 * Sets numberEdit to empty text, which also fires any TextWatcher attached to that field.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import android.view.View;

/**
 * 清空运单号输入框
 */
class ClearNumberClickListener implements View.OnClickListener {
	final InvoiceSearchActivity activity;

	ClearNumberClickListener(InvoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.numberEdit.setText("");
	}
}
