package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

/**
 * “以后再说”：关闭本页
 */
class SecondButtonListener implements View.OnClickListener {
	private final SuggestCompleteEnterpriseActivity activity;

	SecondButtonListener(SuggestCompleteEnterpriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
