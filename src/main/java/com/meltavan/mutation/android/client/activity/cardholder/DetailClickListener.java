/*
 * Closes the detail screen when its bottom button is tapped, going back to the activity beneath
 * it.
 */
package com.meltavan.mutation.android.client.activity.cardholder;

import android.view.View;

/**
 * 详情页底部按钮：看完返回名片夹
 */
class DetailClickListener implements View.OnClickListener {
	private final CardDetailActivity activity;

	DetailClickListener(CardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
