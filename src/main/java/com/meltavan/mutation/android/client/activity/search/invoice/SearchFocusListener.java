/*
 * Loads the full type 0 history into the popup list and shows it on focus gain; hides the popup on
 * focus loss.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import android.view.View;

import com.meltavan.mutation.android.client.db.AccountStore;

/**
 * 搜索框获得焦点：显示发票的搜索历史
 */
class SearchFocusListener implements View.OnFocusChangeListener {
	final InvoiceSearchActivity activity;

	SearchFocusListener(InvoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Clearing first keeps each focus gain from appending a second copy.
			activity.historyList.clear();
			activity.historyList.addAll(AccountStore.getSearchHistory(activity, 0));
			activity.showHistoryPopup();
		} else {
			activity.dismissHistoryPopup();
		}
	}
}
