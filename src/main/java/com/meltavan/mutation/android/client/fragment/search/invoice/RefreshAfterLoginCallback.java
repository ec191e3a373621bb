/*
 * After a successful re-login, reloads the search fragment through its onRefresh method, so the
 * reload follows the same path as any other refresh.
 */
package com.meltavan.mutation.android.client.fragment.search.invoice;

import com.meltavan.mutation.android.client.AfterLoginCallback;

/**
 * 登录过期后重新登录成功：重新读取当前页
 */
class RefreshAfterLoginCallback implements AfterLoginCallback {
	final InvoiceSearchFragmentWithDatabase fragment;

	RefreshAfterLoginCallback(InvoiceSearchFragmentWithDatabase fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginSuccess() {
		fragment.onRefresh();
	}
}
