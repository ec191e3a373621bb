/*
 * Mirrors the express-number field into the activity's expressNumber after every edit.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 运单号输入框的内容即要绑定的运单号
 */
class ExpressNumberWatcher implements TextWatcher {
	final InvoiceSearchActivity activity;

	ExpressNumberWatcher(InvoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Stored trimmed, so " SF123 " becomes "SF123" while the field itself keeps its spaces.
		activity.expressNumber = s.toString().trim();
	}
}
