/*
 * Closes the given activity when the title-bar back view is clicked.
 */
package com.meltavan.mutation.android.client;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回按钮：关闭当前页面
 */
class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
