/*
 * Click handler that opens the notice history screen from the new-notice screen through UiUtils,
 * with no extra arguments.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

import com.meltavan.mutation.android.client.util.UiUtils;

class NewNoticeHistoryClickListener implements View.OnClickListener {
    final NewNoticeActivity activity;

    NewNoticeHistoryClickListener(NewNoticeActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		UiUtils.startActivityWithExtras(activity, NoticeHistoryActivity.class);
	}
}
