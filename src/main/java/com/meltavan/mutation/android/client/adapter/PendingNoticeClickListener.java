/*
 * Captures one row's notice at bind time, so a later tap opens exactly the notice that row was
 * showing.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Intent;
import android.view.View;

import com.meltavan.mutation.android.client.activity.pendingnotice.PendingNoticeActivity;
import com.meltavan.mutation.android.client.model.PendingNotice;

/**
 * 点待开票通知的一行：打开开票页面，带上该通知（"pendingnotice"）
 */
class PendingNoticeClickListener implements View.OnClickListener {
	final PendingNoticeAdapter adapter;
	private final PendingNotice notice;

	PendingNoticeClickListener(PendingNoticeAdapter adapter, PendingNotice notice) {
		this.adapter = adapter;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PendingNoticeActivity.class);
		intent.putExtra("pendingnotice", notice);
		// No new-task flag is added, so the adapter's context must be an Activity for this call to
		// start the screen.
		adapter.context.startActivity(intent);
	}
}
