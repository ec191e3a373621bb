/*
 * Opens ResetPasswordActivity with no extras when the reset-password row on the user info page is
 * tapped.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

import org.apache.http.message.BasicNameValuePair;

import com.meltavan.mutation.android.client.util.UiUtils;

class ResetPasswordClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	ResetPasswordClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public void onClick(View view) {
		// Nothing here finishes UserInfoActivity, so it stays in the back stack.
		UiUtils.startActivityWithExtras(this.activity,
				ResetPasswordActivity.class,
				new BasicNameValuePair[0]);
	}
}
