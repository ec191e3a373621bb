/*
 * Exits the whole app from the forced-update page by finishing every open activity, so the
 * outdated version cannot go on running.
 */
package com.meltavan.mutation.android.client.activity;

import android.view.View;

import com.meltavan.mutation.android.client.MainApplication;

/**
 * 强制更新“取消”：当前版本不能再用，关闭所有页面并退出程序
 */
class CancelUpdateClickListener implements View.OnClickListener {
	private final ForceUpdateActivity activity;

	CancelUpdateClickListener(ForceUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainApplication.getInstance().finishAllActivities();
	}
}
