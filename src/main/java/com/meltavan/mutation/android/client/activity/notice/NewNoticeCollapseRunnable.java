/*
 * Runnable that collapses the new-notice screen's content layout to zero height while keeping it
 * parent-wide, by replacing its layout params outright.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.widget.LinearLayout;

class NewNoticeCollapseRunnable implements Runnable {
    final NewNoticeActivity activity;

    NewNoticeCollapseRunnable(NewNoticeActivity activity) {
        this.activity = activity;
    }
	@Override
	public void run() {
		activity.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
	}
}
