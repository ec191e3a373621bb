/*
 * Cancels the pending request when the user cancels the progress dialog, matching it by the
 * activity's startTime.
 */
package com.meltavan.mutation.android.client.activity.face;

import android.content.DialogInterface;

import com.meltavan.mutation.android.client.util.http.RequestManager;

/**
 * 取消生成进度框：不再处理这次企业信息请求的应答
 */
class RequestCancelListener implements DialogInterface.OnCancelListener {
	private final FaceNoticeActivity activity;

	RequestCancelListener(FaceNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only a request registered under the current startTime value is dropped.
		RequestManager.getInstance().cancelBySign(activity.startTime);
	}
}
