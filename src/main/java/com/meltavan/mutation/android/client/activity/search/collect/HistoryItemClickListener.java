/*
 * Puts the tapped history word into the search box and closes the history popup.
 */
package com.meltavan.mutation.android.client.activity.search.collect;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击一个历史搜索词：填入搜索框并收起下拉
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final CollectSearchActivity activity;

	HistoryItemClickListener(CollectSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String word = (String) parent.getItemAtPosition(position);
		activity.searchInput.setText(word);
		// Moves the cursor to the end of the word, for example offset 4 for a four-character word,
		// so typing continues after it.
		activity.searchInput.setSelection(word.length());
		activity.dismissHistoryPopup();
	}
}
