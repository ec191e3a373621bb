/*
 * Opens MerchantsProductListActivity with the products chosen so far, so the list starts from
 * them.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import android.content.Intent;
import android.view.View;

/**
 * 点“货物或应税劳务”：打开商品列表，带上已选的商品（"goodsList"）；返回时由onNewIntent（from为3）接收
 */
class GoodsListClickListener implements View.OnClickListener {
	final SweepMerchantsNewNoticeActivity activity;

	GoodsListClickListener(SweepMerchantsNewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MerchantsProductListActivity.class);
		// Passing the current selection means that reopening the list shows the earlier choices
		// again.
		intent.putExtra("goodsList", activity.selectedProducts);
		activity.startActivity(intent);
	}
}
