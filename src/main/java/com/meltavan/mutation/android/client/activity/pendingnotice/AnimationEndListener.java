/*
 * Flips the product list activity's isExpanded flag once an expand or collapse animation finishes.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 展开/收起动画结束：切换展开状态
 */
class AnimationEndListener extends AnimatorListenerAdapter {
	final PendingNoticeProductListActivity activity;

	AnimationEndListener(PendingNoticeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Toggled only at the end, so while the animation runs isExpanded still reports the state
		// it started from.
		activity.isExpanded = !activity.isExpanded;
	}
}
