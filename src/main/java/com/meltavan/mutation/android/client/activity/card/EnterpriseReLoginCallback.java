/*
 * Retries the enterprise query after a silent re-login succeeds, but only for the request code it
 * was built with.
 */
package com.meltavan.mutation.android.client.activity.card;

import com.meltavan.mutation.android.client.LoginSuccessCallback;

/**
 * 查询企业信息时登录过期：重新登录后再查询
 */
class EnterpriseReLoginCallback implements LoginSuccessCallback {
	private final EnterprisesCardActivity activity;
	private final int requestCode;

	EnterpriseReLoginCallback(EnterprisesCardActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void loginCallback(Boolean success) {
		// Only request code 0 maps to loadEnterprise; other codes do nothing. The success argument
		// is ignored.
		if (requestCode == 0) {
			activity.loadEnterprise();
		}
	}
}
