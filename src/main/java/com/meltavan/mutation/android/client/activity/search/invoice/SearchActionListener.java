/*
 * Turns any editor action in the invoice search box into a click on the start-search button.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import android.view.KeyEvent;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;

/**
 * 输入法的搜索键（或回车）：同点击搜索按钮
 */
class SearchActionListener implements TextView.OnEditorActionListener {
	final InvoiceSearchActivity activity;

	SearchActionListener(InvoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.findViewById(R.id.invoice_search_startButton).performClick();
		// Returning true marks the action consumed for every actionId.
		return true;
	}
}
