/*
 * Runs the statement list's onRefresh again after a successful re-login, so the load that hit the
 * expired login starts over.
 */
package com.meltavan.mutation.android.client.activity.collect;

import com.meltavan.mutation.android.client.AfterLoginCallback;

/**
 * 登录过期后重新登录成功：重新同步对账单
 */
class CollectSignListener implements AfterLoginCallback {
	final CollectListWithDataBaseActivity activity;

	CollectSignListener(CollectListWithDataBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess() {
		activity.onRefresh();
	}
}
