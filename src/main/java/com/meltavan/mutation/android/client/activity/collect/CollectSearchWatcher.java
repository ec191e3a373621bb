/*
 * Filters the collect list as the user types. Each non-empty change runs a search through the
 * activity's collect manager and shows the hits in place of the list. Clearing the box falls back
 * to the activity's refresh. Both paths set the empty footer and load-more from the same page-size
 * test.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meltavan.mutation.android.business.entity.Collect;
import com.meltavan.mutation.android.business.state.AppState;

import java.util.List;

class CollectSearchWatcher implements TextWatcher {

	final CollectListActivity activity;

	CollectSearchWatcher(CollectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence c, int start, int before, int count) {

		String searchText = c.toString();
		// The search results (none when the query fails) replace the list and pull-to-refresh is
		// turned off.
		// Clearing the text turns it back on.
		if (searchText != null && searchText.length() > 0) {

			// Searches the current user's records by the whole typed text on every change, not by
			// the last character.
			List<Collect> results = activity.collectManager.searchCollects(
					activity.collectManager.getUserId(), searchText);

			activity.collects.clear();
			if (results != null) {
				activity.collects.addAll(results);
			}
			activity.adapter.notifyDataSetChanged();
			// Fewer hits than one page count as the last page. For example, 3 hits with a page
			// size of 10 show the empty footer and stop load-more.
			if (activity.collects.size() < AppState.pageSize) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setPullLoadEnable(false);
			} else {

				activity.emptyView.setVisibility(View.GONE);
				activity.listView.setPullLoadEnable(true);
			}
			activity.listView.setPullRefreshEnable(false);
		} else {
			// The size check below reads collects as it stands right after onRefresh returns.
			activity.onRefresh();
			if (activity.collects.size() < AppState.pageSize) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.listView.setPullLoadEnable(true);
			}
			activity.listView.setPullRefreshEnable(true);
		}
	}
}
