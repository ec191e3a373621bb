/*
 * Copies the tapped history word into searchEdit, moves the cursor to its end and closes the
 * popup.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击一个历史搜索词：填入搜索框并收起下拉
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final InvoiceSearchActivity activity;

	HistoryItemClickListener(InvoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast needs the popup's adapter to return String items, since getItemAtPosition reads
		// them from the adapter.
		String word = (String) parent.getItemAtPosition(position);
		activity.searchEdit.setText(word);
		activity.searchEdit.setSelection(word.length());
		activity.dismissHistoryPopup();
	}
}
