/*
 * Replays the request named by requestCode on PendingNoticeActivity once login is done.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import com.meltavan.mutation.android.client.LoginSuccessCallback;

/**
 * 登录过期后重新登录成功：重发过期的请求（0 发送通知，1 查询企业信息）
 */
class PendingNoticeReLoginListener implements LoginSuccessCallback {
	final PendingNoticeActivity activity;
	private final int requestCode;

	PendingNoticeReLoginListener(PendingNoticeActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void loginCallback(Boolean success) {
		switch (requestCode) {
		case 0:
			// Resends activity.noticeXml as it stands when the callback fires, not a value
			// captured when the listener was made.
			activity.postNotice(activity.noticeXml);
			break;
		case 1:
			activity.requestNoticeInfo();
			break;
		// Other codes are ignored, and success is not checked for any code.
		default:
			break;
		}
	}
}
