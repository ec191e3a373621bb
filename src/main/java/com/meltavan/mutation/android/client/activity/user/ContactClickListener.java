/*
 * Opens the contact-selection screen when the contact row on the user info page is tapped.
 * UserInfoActivity attaches this listener in initViews.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.util.Log;
import android.view.View;

import org.apache.http.message.BasicNameValuePair;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.util.UiUtils;

class ContactClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	ContactClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public void onClick(View view) {
		// Logs AppState.contactFlag under the label contactFlag, then opens
		// SelectContactActivity with no extras.
		Log.d("jia","UserInfoActivity--->ConstantUtil.contactFlag="+ AppState.contactFlag);
		// An empty pair array means SelectContactActivity is started with no extras.
		UiUtils.startActivityWithExtras(this.activity, SelectContactActivity.class,
				new BasicNameValuePair[0]);
	}
}
