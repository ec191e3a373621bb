/*
 * Re-requests the card list after the account is refreshed, but only when this callback was
 * created with request code 0.
 */
package com.meltavan.mutation.android.client.activity.cardholder;

import com.meltavan.mutation.android.client.AccountChangeListener;

/**
 * 取名片列表时登录过期：重新登录后再取一次
 */
class ListTokenRetryCallback implements AccountChangeListener {
	private final CardHolderActivity activity;
	private final int requestCode;

	ListTokenRetryCallback(CardHolderActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void refreshUI() {
		// Other request codes are ignored, so the caller chooses the code that enables the retry.
		if (requestCode == 0) {
			activity.requestCards();
		}
	}
}
