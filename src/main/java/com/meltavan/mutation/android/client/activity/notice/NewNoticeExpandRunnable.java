/*
 * Runnable that expands the content layout to 70 dp scaled by the activity's density factor, e.g.
 * density 1.5 gives (int)105.0 = 105 px, parent-wide.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.widget.LinearLayout;

class NewNoticeExpandRunnable implements Runnable {
    final NewNoticeActivity activity;

    NewNoticeExpandRunnable(NewNoticeActivity activity) {
        this.activity = activity;
    }
	@Override
	public void run() {
		activity.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(70.0F * activity.density)));
	}
}
