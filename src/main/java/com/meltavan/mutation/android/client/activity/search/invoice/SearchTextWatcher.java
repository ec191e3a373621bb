/*
 * Rebuilds the invoice history list after every edit from stored type 0 words that begin with the
 * typed text, then shows the popup again only when something matched and searchEdit has focus.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import android.text.Editable;
import android.text.TextWatcher;

import com.meltavan.mutation.android.client.db.AccountStore;

/**
 * 输入时历史下拉只列出以所输入文字开头的搜索词，没有时收起
 */
class SearchTextWatcher implements TextWatcher {
	final InvoiceSearchActivity activity;

	SearchTextWatcher(InvoiceSearchActivity activity) {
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
		activity.historyList.clear();
		for (String word : AccountStore.getSearchHistory(activity, 0)) {
			// Case-sensitive prefix test: "12" keeps "123" but not "012".
			if (word.startsWith(s.toString())) {
				activity.historyList.add(word);
			}
		}
		// 重新显示，让下拉换上新的列表
		activity.dismissHistoryPopup();
		// With no matches the popup stays dismissed from the line above.
		if (activity.historyList.size() > 0 && activity.searchEdit.hasFocus()) {
			activity.showHistoryPopup();
		}
	}
}
