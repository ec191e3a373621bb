/*
 * Opens PendingNoticeProductListActivity with the notice's current goods list attached as the
 * "goodsList" extra.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.content.Intent;
import android.view.View;

/**
 * 点“货物或应税劳务”：打开货物列表，带上已填的货物（"goodsList"）；返回时由onNewIntent（from为3）接收
 */
class GoodsListClickListener implements View.OnClickListener {
	final PendingNoticeActivity activity;

	GoodsListClickListener(PendingNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PendingNoticeProductListActivity.class);
		// The list is passed at click time, so the product screen starts from whatever goodsList
		// holds then.
		intent.putExtra("goodsList", activity.goodsList);
		activity.startActivity(intent);
	}
}
