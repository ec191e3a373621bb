/*
 * Click handler that opens the product detail screen for the notice shown. It passes the notice's
 * id through UiUtils as a "noticeid" name-value pair, so activity.notice must be set before any
 * click.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

import com.meltavan.mutation.android.client.util.UiUtils;

import org.apache.http.message.BasicNameValuePair;

class NoticeDetailProductClickListener implements View.OnClickListener {
    final NoticeHistoryDetailActivity activity;

    NoticeDetailProductClickListener(NoticeHistoryDetailActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		BasicNameValuePair noticeIdValuePair = new BasicNameValuePair("noticeid", activity.notice.getId());
		UiUtils.startActivityWithExtras(activity, NoticeHistoryProductDetailActivity.class, noticeIdValuePair);
	}}
