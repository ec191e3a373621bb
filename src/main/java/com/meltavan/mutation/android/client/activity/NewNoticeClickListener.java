/*
 * Click handler for the home header's news row: it opens the new-notice screen from MainActivity
 * through the UI helper, with no extras.
 */
package com.meltavan.mutation.android.client.activity;

import android.view.View;

import com.meltavan.mutation.android.client.activity.notice.NewNoticeActivity;
import com.meltavan.mutation.android.client.util.UiUtils;

class NewNoticeClickListener implements View.OnClickListener {
	final MainActivity activity;

	NewNoticeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UiUtils.startActivityWithExtras(activity,
				NewNoticeActivity.class);
	}
}
