/*
 * Once login completes, calls bindExpressNumber again on InvoiceSearchActivity; the success flag
 * is ignored.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import com.meltavan.mutation.android.client.LoginSuccessCallback;

/**
 * 登录过期后重新登录成功：重新绑定运单号
 */
class ReLoginListener implements LoginSuccessCallback {
	final InvoiceSearchActivity activity;

	ReLoginListener(InvoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loginCallback(Boolean success) {
		activity.bindExpressNumber();
	}
}
