/*
 * Reloads the user info after a successful re-login, but only when built with request code 0; any
 * other code is ignored.
 */
package com.meltavan.mutation.android.client.activity.face;

import com.meltavan.mutation.android.client.AfterLoginCallback;

/**
 * 取企业信息时登录过期：重新登录后再取一次
 */
class FaceNoticeSignListener implements AfterLoginCallback {
	private final FaceNoticeActivity activity;
	private final int requestCode;

	FaceNoticeSignListener(FaceNoticeActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onLoginSuccess() {
		if (requestCode == 0) {
			activity.loadUserInfo();
		}
	}
}
