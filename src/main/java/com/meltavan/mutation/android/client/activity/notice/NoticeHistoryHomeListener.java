/*
 * Home button of the notice history screen: opens MainActivity with no extras, passing an empty
 * pair array, then finishes the history screen so it does not stay on the back stack.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

import com.meltavan.mutation.android.client.activity.MainActivity;
import com.meltavan.mutation.android.client.util.UiUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * 历史开票记录
 * @see MainActivity
 */
class NoticeHistoryHomeListener implements View.OnClickListener {
	private final NoticeHistoryActivity activity;

	 NoticeHistoryHomeListener(NoticeHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UiUtils.startActivityWithExtras(activity,MainActivity.class, new BasicNameValuePair[0]);
		activity.finish();
	}
}
