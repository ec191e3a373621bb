/*
 * Replays the request that hit the expired login once login succeeds, choosing it by the request
 * code this callback was built with.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import com.meltavan.mutation.android.client.LoginSuccessCallback;

/**
 * 登录过期后重新登录成功：重发过期的请求（0 提交通知，2 查询销方信息）
 */
class ReLoginCallback implements LoginSuccessCallback {
	final SweepMerchantsNewNoticeActivity activity;
	private final int requestCode;

	ReLoginCallback(SweepMerchantsNewNoticeActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void loginCallback(Boolean success) {
		switch (requestCode) {
		case 0:
			// Resends the XML kept on the activity, so noticeXml has to still hold the body from
			// the failed attempt.
			activity.sendNotice(activity.noticeXml);
			break;
		case 2:
			activity.queryBuyerInfo();
			break;
		// Other codes do nothing, and the success flag is never checked.
		default:
			break;
		}
	}
}
