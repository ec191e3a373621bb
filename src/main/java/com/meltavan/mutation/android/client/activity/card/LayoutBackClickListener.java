/*
 * Reuses the card package's back listener to close UserInfoCardActivity.
 */
package com.meltavan.mutation.android.client.activity.card;

/**
 * 标题栏返回：关闭本页
 */
class LayoutBackClickListener extends BackClickListener {

	LayoutBackClickListener(UserInfoCardActivity activity) {
		super(activity);
	}
}
