/*
 * Title-bar back arrow of the notice history screen; the click goes to
 * NoticeHistoryActivity.onBackPressed, which also finishes it.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

/**
 * 历史开票记录
 */
class NoticeHistoryBackListener implements View.OnClickListener {
	private final NoticeHistoryActivity activity;

	 NoticeHistoryBackListener(NoticeHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
