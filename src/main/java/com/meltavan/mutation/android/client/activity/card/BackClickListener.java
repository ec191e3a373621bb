/*
 * Finishes the host activity when the back view is clicked; it is shared by the card pages.
 */
package com.meltavan.mutation.android.client.activity.card;

import android.app.Activity;
import android.view.View;

/**
 * 返回：关闭本页（企业信息页、企业信息名片页）
 */
class BackClickListener implements View.OnClickListener {
	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// finish returns to the previous page in the back stack.
		activity.finish();
	}
}
