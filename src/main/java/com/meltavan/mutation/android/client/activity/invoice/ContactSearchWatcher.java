/*
 * Feeds every change in the contact search box to the activity's filterContacts, so the list
 * follows the text as it is typed.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 通讯录搜索框监听器
 */
class ContactSearchWatcher implements TextWatcher {

	/**
	 * 宿主
	 */
	final InvoiceContactActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            宿主
	 */
	ContactSearchWatcher(InvoiceContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Filters the contact list by name or pinyin on every change; an empty box shows all contacts.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The whole current text is passed, not just the changed span, so pasting or deleting
		// several characters filters in one call.
		activity.filterContacts(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
