/*
 * AfterLoginCallback that reloads enterprise data on SupplierNoticeActivity once login succeeds,
 * only for tag 0.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import com.meltavan.mutation.android.client.AfterLoginCallback;

/**
 * 取企业信息时登录过期：重新登录后再取一次
 */
class SupplierReloginCallback implements AfterLoginCallback {
	private final SupplierNoticeActivity activity;
	private final int tag;

	SupplierReloginCallback(SupplierNoticeActivity activity, int tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onLoginSuccess() {
		// Other tags do nothing.
		if (tag == 0) {
			activity.loadEnterprise();
		}
	}
}
