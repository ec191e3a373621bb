/*
 * Click handler that sends a tap on its view through the new-notice screen's own back-press
 * handling.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

class NewNoticeBackListener implements View.OnClickListener{
    final NewNoticeActivity activity;

    NewNoticeBackListener(NewNoticeActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}}
