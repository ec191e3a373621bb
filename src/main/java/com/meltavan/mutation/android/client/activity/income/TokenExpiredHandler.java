/*
 * Calls the activity's onRefresh once re-login succeeds, so the income invoice sync runs again
 * from the start.
 */
package com.meltavan.mutation.android.client.activity.income;

import com.meltavan.mutation.android.client.AfterLoginCallback;

/**
 * 登录过期后重新登录成功：重新同步进项发票
 */
class TokenExpiredHandler implements AfterLoginCallback {
	final InvoiceIncomeActivity activity;

	TokenExpiredHandler(InvoiceIncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess() {
		activity.onRefresh();
	}
}
