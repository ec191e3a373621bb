/*
 * Swipe event listener for the goods list whose start and end callbacks both do nothing, leaving
 * swipe handling to the list itself.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeEventListener;

/**
 * 行的左滑开始和结束：这个页面不需要处理
 */
class SwipeListener implements SwipeEventListener {
	final PendingNoticeProductListActivity activity;

	SwipeListener(PendingNoticeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeStart(int position) {
	}

	@Override
	public void onSwipeEnd(int position) {
	}
}
