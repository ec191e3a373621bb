/*
 * Refreshes the count label and the empty state after the adapter removes a swiped row.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import com.meltavan.mutation.android.client.adapter.GoodsAdapter;

/**
 * 左滑删除一行后：更新件数和编辑按钮
 */
class ItemDeleteListener implements GoodsAdapter.OnItemDeleteListener {
	final MerchantsProductListActivity activity;

	ItemDeleteListener(MerchantsProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDelete(int position) {
		// The size is read at call time, e.g. "(4)" once one of five products is gone.
		activity.countText.setText("(" + activity.products.size() + ")");
		activity.updateEmptyState();
	}
}
