/*
 * Uploads the QR code data again whenever the account is refreshed; unlike the other retry
 * callbacks it takes no request code.
 */
package com.meltavan.mutation.android.client.activity.codegenerated;

import com.meltavan.mutation.android.client.AccountChangeListener;

/**
 * 上传购方信息时登录过期：重新登录后再上传一次
 */
class GenerateTokenRetryCallback implements AccountChangeListener {
	private final QrCodeGenerated activity;

	GenerateTokenRetryCallback(QrCodeGenerated activity) {
		this.activity = activity;
	}

	@Override
	public void refreshUI() {
		activity.uploadQrCode();
	}
}
