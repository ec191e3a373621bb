/*
 * Drops the pending notice submission when its progress dialog is cancelled, matching the request
 * by the activity's startTime.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import android.content.DialogInterface;

import com.meltavan.mutation.android.client.util.http.RequestManager;

/**
 * 提交中取消进度框：不再处理这次提交的应答
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final SweepMerchantsNewNoticeActivity activity;

	ProgressCancelListener(SweepMerchantsNewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only a request registered under the current startTime value is dropped.
		RequestManager.getInstance().cancelBySign(activity.startTime);
	}
}
