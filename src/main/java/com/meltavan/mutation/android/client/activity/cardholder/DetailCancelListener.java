/*
 * Cancels the pending detail request when the user cancels its progress dialog.
 */
package com.meltavan.mutation.android.client.activity.cardholder;

import android.content.DialogInterface;

import com.meltavan.mutation.android.client.util.http.RequestManager;

/**
 * 取消加载进度框：不再处理这次详情请求的应答
 */
class DetailCancelListener implements DialogInterface.OnCancelListener {
	private final CardDetailActivity activity;

	DetailCancelListener(CardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Requests are matched by the activity's startTime, so this only drops a request
		// registered under the current startTime value.
		RequestManager.getInstance().cancelBySign(activity.startTime);
	}
}
