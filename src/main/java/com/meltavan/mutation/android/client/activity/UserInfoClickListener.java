/*
 * Click handler for the home screen's user picture: it opens the user info screen from
 * MainActivity through the UI helper, with no extras.
 */
package com.meltavan.mutation.android.client.activity;

import android.view.View;

import com.meltavan.mutation.android.client.activity.user.UserInfoActivity;
import com.meltavan.mutation.android.client.util.UiUtils;

class UserInfoClickListener implements View.OnClickListener {
	final MainActivity activity;

	UserInfoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UiUtils.startActivityWithExtras(activity, UserInfoActivity.class);
	}
}
