package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.animation.Animator;

/**
 * 展开/收起动画结束：切换展开状态
 */
class AnimationEndListener implements Animator.AnimatorListener {
	final PendingNoticeProductListActivity activity;

	AnimationEndListener(PendingNoticeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.isExpanded = !activity.isExpanded;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
