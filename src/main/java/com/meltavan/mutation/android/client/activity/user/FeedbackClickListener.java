/*
 * Opens FeedbackActivity from the user info page when the feedback row is tapped.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

import org.apache.http.message.BasicNameValuePair;

import com.meltavan.mutation.android.client.util.UiUtils;

class FeedbackClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	FeedbackClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public void onClick(View view) {
		// An empty pair array means no extras are passed, and the user info page is not finished.
		UiUtils.startActivityWithExtras(this.activity, FeedbackActivity.class,
				new BasicNameValuePair[0]);
	}
}
