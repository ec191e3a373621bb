/*
 * Shows the popup with the full type 1 history when the search box gains focus, and hides it when
 * focus leaves.
 */
package com.meltavan.mutation.android.client.activity.search.collect;

import android.view.View;

import com.meltavan.mutation.android.client.db.AccountStore;

/**
 * 搜索框获得焦点：显示对账单的搜索历史
 */
class SearchFocusListener implements View.OnFocusChangeListener {
	final CollectSearchActivity activity;

	SearchFocusListener(CollectSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Cleared before addAll so repeated focus gains do not duplicate entries.
			activity.historyList.clear();
			activity.historyList.addAll(AccountStore.getSearchHistory(activity, 1));
			activity.showHistoryPopup();
		} else {
			activity.dismissHistoryPopup();
		}
	}
}
