/*
 * Wipes search history type 1 from AccountStore, empties the in-memory history list and closes the
 * popup.
 */
package com.meltavan.mutation.android.client.activity.search.collect;

import android.view.View;

import com.meltavan.mutation.android.client.db.AccountStore;

/**
 * 清空对账单的搜索历史并收起下拉
 */
class ClearHistoryListener implements View.OnClickListener {
	final CollectSearchActivity activity;

	ClearHistoryListener(CollectSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AccountStore.clearSearchHistory(activity, 1);
		// Clearing both keeps the stored and the shown history in agreement.
		activity.historyList.clear();
		activity.dismissHistoryPopup();
	}
}
