/*
 * Sends the user from the force-logout page to the login page and closes the force-logout page.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.meltavan.mutation.android.client.activity.user.LoginActivity;

/**
 * 被迫下线后“重新登录”：打开登录页并关闭本页
 */
class ReloginClickListener implements View.OnClickListener {
	private final ForceLogoutActivity activity;

	ReloginClickListener(ForceLogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// The extra lets LoginActivity know it was opened from the force-logout page.
		intent.putExtra("from", "ForceLogoutActivity");
		activity.startActivity(intent);
		// finish comes after startActivity, so this page is not left under the login page.
		activity.finish();
	}
}
