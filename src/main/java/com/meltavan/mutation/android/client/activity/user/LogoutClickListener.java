package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	LogoutClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public void onClick(View view) {
		// logout performs the logout, including the network check and the spinner.
		activity.logout();
	}
}
