/*
 * Starts UserInfoCardActivity with "from" set to this activity's class name as a string, then
 * finishes the suggestion screen.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.content.Intent;
import android.view.View;

import com.meltavan.mutation.android.client.activity.card.UserInfoCardActivity;

/**
 * “去完善”：打开企业信息名片页（以编辑状态打开）并关闭本页
 */
class CompleteNowListener implements View.OnClickListener {
	private final SuggestCompleteEnterpriseActivity activity;

	CompleteNowListener(SuggestCompleteEnterpriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserInfoCardActivity.class);
		intent.putExtra("from", "SuggestCompleteEnterpriseActivity");
		activity.startActivity(intent);
		// Finishing after startActivity means pressing back from the card page skips this screen.
		activity.finish();
	}
}
