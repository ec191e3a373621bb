/*
 * After a successful relogin, reruns the request chosen by tag on the same CompletingInfoActivity;
 * a tag other than 0 or 1 reruns nothing.
 */
package com.meltavan.mutation.android.client.activity.user;

import com.meltavan.mutation.android.client.AfterLoginCallback;

/**
 * 资料页请求时登录过期：重新登录后按tag重发（0保存资料，1取行业列表）
 */
class ReloginCallback implements AfterLoginCallback {
	private final CompletingInfoActivity activity;
	private final int tag;

	ReloginCallback(CompletingInfoActivity activity, int tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onLoginSuccess() {
		if (tag == 0) {
			activity.submitInfo();
		} else if (tag == 1) {
			activity.requestIndustries();
		}
	}
}
