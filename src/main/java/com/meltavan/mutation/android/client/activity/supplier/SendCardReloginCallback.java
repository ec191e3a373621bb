/*
 * After login, resends the card through requestSendCard, but only when the callback was built with
 * requestCode 1.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import com.meltavan.mutation.android.client.LoginSuccessCallback;

/**
 * 发送名片时登录过期：重新登录后再发送一次
 */
class SendCardReloginCallback implements LoginSuccessCallback {
	private final BusinessCardSendActivity activity;
	private final int requestCode;

	SendCardReloginCallback(BusinessCardSendActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void loginCallback(Boolean success) {
		// Any other code does nothing.
		if (requestCode == 1) {
			activity.requestSendCard();
		}
	}
}
