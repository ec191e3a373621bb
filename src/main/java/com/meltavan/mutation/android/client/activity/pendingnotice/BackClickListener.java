/*
 * Makes the on-screen back button behave exactly like the hardware back key by delegating to
 * onBackPressed.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.view.View;

/**
 * 货物列表的返回按钮：同返回键，把货物列表带回开票页面
 */
class BackClickListener implements View.OnClickListener {
	final PendingNoticeProductListActivity activity;

	BackClickListener(PendingNoticeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
