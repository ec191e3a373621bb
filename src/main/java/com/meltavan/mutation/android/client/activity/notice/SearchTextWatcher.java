/*
 * Routes every keystroke in a picker's search box to that picker's filter method and then tells
 * its adapter to redraw; the constructor used decides which picker is served.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search box watcher of the buyer and bank pickers: each change filters the picker's list by the
 * typed text and refreshes it. Exactly one of the two activities is set.
 */
class SearchTextWatcher implements TextWatcher {
	private final NewNoticeSelectBuyerActivity buyerActivity;
	private final NewNoticeSelectBankActivity bankActivity;

	SearchTextWatcher(NewNoticeSelectBuyerActivity activity) {
		this.buyerActivity = activity;
		this.bankActivity = null;
	}

	SearchTextWatcher(NewNoticeSelectBankActivity activity) {
		this.buyerActivity = null;
		this.bankActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// buyerActivity is null only when the bank constructor was used, so the else branch relies
		// on bankActivity being set.
		if (buyerActivity != null) {
			// Filtering must run before notifyDataSetChanged so the adapter redraws the already
			// filtered list.
			buyerActivity.filterItems(s.toString());
			buyerActivity.adapter.notifyDataSetChanged();
		} else {
			bankActivity.filterBanks(s.toString());
			bankActivity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
