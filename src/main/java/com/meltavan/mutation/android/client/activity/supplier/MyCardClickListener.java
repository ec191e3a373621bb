/*
 * Opens UserInfoCardActivity through the activity's openActivity helper, passing false as its
 * second argument.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import android.view.View;

import com.meltavan.mutation.android.client.activity.card.UserInfoCardActivity;

/**
 * “我的名片”：打开企业信息名片页
 */
class MyCardClickListener implements View.OnClickListener {
	private final SupplierContactActivity activity;

	MyCardClickListener(SupplierContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(UserInfoCardActivity.class, false);
	}
}
