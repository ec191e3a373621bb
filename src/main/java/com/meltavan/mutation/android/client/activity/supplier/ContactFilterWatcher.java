/*
 * Passes each new search box text to SupplierContactActivity.filterContacts while the user types.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框：按输入内容过滤联系人
 */
class ContactFilterWatcher implements TextWatcher {
	private final SupplierContactActivity activity;

	ContactFilterWatcher(SupplierContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filters in onTextChanged rather than afterTextChanged; s already holds the full new text
		// here.
		activity.filterContacts(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
