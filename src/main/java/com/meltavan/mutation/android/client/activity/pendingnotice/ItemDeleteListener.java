/*
 * After a swipe delete removes a row, refreshes the bracketed count, for example "(4)" for four
 * remaining goods, and the delete button state.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import com.meltavan.mutation.android.client.adapter.GoodsAdapter;

/**
 * 左滑删除一行后：更新件数和删除按钮
 */
class ItemDeleteListener implements GoodsAdapter.OnItemDeleteListener {
	final PendingNoticeProductListActivity activity;

	ItemDeleteListener(PendingNoticeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDelete(int position) {
		activity.countText.setText("(" + activity.goodsList.size() + ")");
		activity.updateDeleteButton();
	}
}
