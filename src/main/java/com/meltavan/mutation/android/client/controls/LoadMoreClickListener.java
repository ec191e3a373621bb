/*
 * Click handler that asks the given XListView to start loading more items.
 */
package com.meltavan.mutation.android.client.controls;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final XListView listView;

	LoadMoreClickListener(XListView listView) {
		this.listView = listView;
	}

	public void onClick(View view) {
		this.listView.startLoadMore();
	}
}
