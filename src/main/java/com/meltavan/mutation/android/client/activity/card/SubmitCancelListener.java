/*
 * Cancels the pending user info submit when its progress dialog is dismissed, by startTime sign.
 */
package com.meltavan.mutation.android.client.activity.card;

import android.content.DialogInterface;

import com.meltavan.mutation.android.client.util.http.RequestManager;

/**
 * 取消保存进度框：不再处理这次提交的应答
 */
class SubmitCancelListener implements DialogInterface.OnCancelListener {
	private final UserInfoCardActivity activity;

	SubmitCancelListener(UserInfoCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The sign has to equal the one used when the submit was sent.
		RequestManager.getInstance().cancelBySign(activity.startTime);
	}
}
