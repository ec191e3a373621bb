/*
 * Same as the collect search's clear action but for history type 0: clears storage, then the
 * in-memory list, then the popup.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import android.view.View;

import com.meltavan.mutation.android.client.db.AccountStore;

/**
 * 清空发票的搜索历史并收起下拉
 */
class ClearHistoryListener implements View.OnClickListener {
	final InvoiceSearchActivity activity;

	ClearHistoryListener(InvoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AccountStore.clearSearchHistory(activity, 0);
		activity.historyList.clear();
		activity.dismissHistoryPopup();
	}
}
