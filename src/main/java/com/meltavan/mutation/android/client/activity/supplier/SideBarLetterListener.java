/*
 * Scrolls the contact list to the first row of the chosen letter's section.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import com.meltavan.mutation.android.client.widght.LetterSelectListener;

/**
 * 侧边字母条：列表跳到该字母的第一个联系人
 */
class SideBarLetterListener implements LetterSelectListener {
	private final SupplierContactActivity activity;

	SideBarLetterListener(SupplierContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterSelected(String letter) {
		// Letter taps before the adapter exists are ignored.
		if (activity.contactAdapter == null) {
			return;
		}
		int position = activity.contactAdapter.getPositionForSection(letter.charAt(0));
		// When the adapter returns -1 for the letter, the list stays where it is.
		if (position != -1) {
			activity.contactListView.setSelection(position);
		}
	}
}
