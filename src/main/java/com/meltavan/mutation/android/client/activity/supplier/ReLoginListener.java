/*
 * After login finishes, repeats requestContactCards on SupplierContactActivity without checking
 * the success flag.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import com.meltavan.mutation.android.client.LoginSuccessCallback;

/**
 * 取名片号码表时登录过期：重新登录后再取一次
 */
class ReLoginListener implements LoginSuccessCallback {
	private final SupplierContactActivity activity;

	ReLoginListener(SupplierContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loginCallback(Boolean success) {
		activity.requestContactCards();
	}
}
