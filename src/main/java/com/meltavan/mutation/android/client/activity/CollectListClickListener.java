/*
 * Click handler for the home header's collect row: it opens the collect list screen from
 * MainActivity through the UI helper, with no extras.
 */
package com.meltavan.mutation.android.client.activity;

import android.view.View;

import com.meltavan.mutation.android.client.activity.collect.CollectListActivity;
import com.meltavan.mutation.android.client.util.UiUtils;

class CollectListClickListener implements View.OnClickListener {
	final MainActivity activity;

	CollectListClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UiUtils.startActivityWithExtras(activity, CollectListActivity.class);
	}
}
