/*
 * Finishes every activity through MainApplication when the force-logout page's exit button is
 * clicked.
 */
package com.meltavan.mutation.android.client.activity;

import android.view.View;

import com.meltavan.mutation.android.client.MainApplication;

/**
 * 被迫下线后“退出”：关闭所有页面并退出程序
 */
class ExitClickListener implements View.OnClickListener {
	private final ForceLogoutActivity activity;

	ExitClickListener(ForceLogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainApplication.getInstance().finishAllActivities();
	}
}
