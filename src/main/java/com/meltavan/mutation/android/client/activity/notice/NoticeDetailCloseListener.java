/*
 * Click handler that closes the notice detail screen with finish rather than going through
 * back-press handling.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

class NoticeDetailCloseListener implements View.OnClickListener{
    final NoticeHistoryDetailActivity activity;

    NoticeDetailCloseListener(NoticeHistoryDetailActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.finish();
	}}
