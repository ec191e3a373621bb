package com.meltavan.mutation.android.client.activity.card;

import android.view.View;

/**
 * 标题栏返回：关闭本页
 */
class LayoutBackClickListener implements View.OnClickListener {
	private final UserInfoCardActivity activity;

	LayoutBackClickListener(UserInfoCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
