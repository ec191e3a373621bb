/*
 * Jumps the contact list to the first contact filed under the letter picked on the side bar.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import com.meltavan.mutation.android.client.widght.LetterSelectListener;

/**
 * 通讯录字母选择监听器
 */
class ContactLetterListener implements LetterSelectListener {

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
	ContactLetterListener(InvoiceContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterSelected(String s) {
		// 该字母首次出现的位置
		if (activity.adapter != null) {
			// Only the first character of s is used as the section key. A result of -1 means no
			// contact has that letter, and the list stays put; before the adapter exists, the pick
			// is ignored.
			int position = activity.adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				activity.listView.setSelection(position);
			}
		}

	}

}
