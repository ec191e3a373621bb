/*
 * Resubmits the enterprise info after re-login, but only when built with request code 1; any other
 * code does nothing.
 */
package com.meltavan.mutation.android.client.activity.card;

import com.meltavan.mutation.android.client.LoginSuccessCallback;

/**
 * 提交企业信息时登录过期：重新登录后再提交一次
 */
class UserInfoReLoginCallback implements LoginSuccessCallback {
	private final UserInfoCardActivity activity;
	private final int requestCode;

	UserInfoReLoginCallback(UserInfoCardActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void loginCallback(Boolean success) {
		// The success flag is not checked, so the resubmit runs whenever this callback fires with
		// code 1.
		if (requestCode == 1) {
			activity.submitInfo();
		}
	}
}
