/*
 * Finishes SupplierNoticeActivity when the title bar back view is clicked.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import android.view.View;

/**
 * 标题栏返回：关闭本页
 */
class BackClickListener implements View.OnClickListener {
	private final SupplierNoticeActivity activity;

	BackClickListener(SupplierNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
