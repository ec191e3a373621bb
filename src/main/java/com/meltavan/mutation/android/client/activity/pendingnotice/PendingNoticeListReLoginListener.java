/*
 * After a re-login, fetches the pending notice list again by calling requestNoticeList on the list
 * activity.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import com.meltavan.mutation.android.client.LoginSuccessCallback;

/**
 * 登录过期后重新登录成功：再取一次待开票通知列表
 */
class PendingNoticeListReLoginListener implements LoginSuccessCallback {
	final PendingNoticeListActivity activity;

	PendingNoticeListReLoginListener(PendingNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loginCallback(Boolean success) {
		// The success flag is not checked, so the request is repeated even when it is false.
		activity.requestNoticeList();
	}
}
