/*
 * Reloads the card details from the launching intent after the account is refreshed, but only for
 * request code 0.
 */
package com.meltavan.mutation.android.client.activity.cardholder;

import com.meltavan.mutation.android.client.AccountChangeListener;

/**
 * 取名片详情时登录过期：重新登录后再取一次
 */
class DetailTokenRetryCallback implements AccountChangeListener {
	private final CardDetailActivity activity;
	private final int requestCode;

	DetailTokenRetryCallback(CardDetailActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void refreshUI() {
		// Any other request code makes this callback a no-op, so the caller chooses the code that
		// enables the retry.
		if (requestCode == 0) {
			activity.loadCardFromIntent();
		}
	}
}
