/*
 * Click listener that finishes the SuggestCompleteEnterpriseActivity it was built with, so the
 * page closes and the previous screen in the back stack shows.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

/**
 * “以后再说”：关闭本页
 */
class LaterListener implements View.OnClickListener {
	private final SuggestCompleteEnterpriseActivity activity;

	LaterListener(SuggestCompleteEnterpriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
