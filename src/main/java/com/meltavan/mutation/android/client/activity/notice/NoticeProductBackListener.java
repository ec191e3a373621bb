/*
 * Click handler that sends a tap on its view through the product detail screen's own back-press
 * handling.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

class NoticeProductBackListener implements View.OnClickListener{
    final NoticeHistoryProductDetailActivity activity;

    NoticeProductBackListener(NoticeHistoryProductDetailActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}}
