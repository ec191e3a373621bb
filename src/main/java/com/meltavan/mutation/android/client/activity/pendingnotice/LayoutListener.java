/*
 * Captures the goods area's height after the first layout pass that gives it a non-zero size and
 * stores it as expandHeight.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.view.ViewTreeObserver;

/**
 * 第一次布局完成后记下货物列表区域的高度，作为展开/收起动画的高度
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PendingNoticeProductListActivity activity;

	LayoutListener(PendingNoticeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.rootLayout.getHeight() > 0) {
			// Removing itself first means later layout passes, including those the animation
			// causes by changing the height, never overwrite expandHeight.
			activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			activity.expandHeight = activity.rootLayout.getHeight();
		}
	}
}
