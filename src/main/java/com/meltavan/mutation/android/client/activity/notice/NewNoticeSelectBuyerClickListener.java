/*
 * Click handler that opens the buyer-selection screen from the new-notice screen through UiUtils,
 * with no extra arguments.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

import com.meltavan.mutation.android.client.util.UiUtils;

class NewNoticeSelectBuyerClickListener implements View.OnClickListener {
    final NewNoticeActivity activity;

    NewNoticeSelectBuyerClickListener(NewNoticeActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		UiUtils.startActivityWithExtras(activity, NewNoticeSelectBuyerActivity.class);
	}
}
