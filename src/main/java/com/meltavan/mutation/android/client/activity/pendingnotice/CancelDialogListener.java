/*
 * Ties cancelling the progress dialog to cancelling the pending request, using the activity's
 * startTime as the sign that identifies it.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.content.DialogInterface;

import com.meltavan.mutation.android.client.util.http.RequestManager;

/**
 * 发送中取消进度框：不再处理这次发送的应答
 */
class CancelDialogListener implements DialogInterface.OnCancelListener {
	final PendingNoticeActivity activity;

	CancelDialogListener(PendingNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// startTime is read at cancel time, so it must still hold the sign of the request being
		// sent.
		RequestManager.getInstance().cancelBySign(activity.startTime);
	}
}
