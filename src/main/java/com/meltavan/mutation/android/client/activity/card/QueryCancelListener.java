/*
 * Cancels the pending enterprise query when its progress dialog is dismissed, using the activity's
 * startTime as the request sign.
 */
package com.meltavan.mutation.android.client.activity.card;

import android.content.DialogInterface;

import com.meltavan.mutation.android.client.util.http.RequestManager;

/**
 * 取消查询进度框：不再处理这次查询的应答
 */
class QueryCancelListener implements DialogInterface.OnCancelListener {
	private final EnterprisesCardActivity activity;

	QueryCancelListener(EnterprisesCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// startTime is the sign the query was sent under, so only that request is cancelled.
		RequestManager.getInstance().cancelBySign(activity.startTime);
	}
}
