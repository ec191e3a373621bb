package com.meltavan.mutation.android.client.activity.invoice;

import android.animation.Animator;

/**
 * 展开/收起动画结束：切换展开状态
 */
class HeaderSlideEndListener implements Animator.AnimatorListener {
	final ProductListReNoticeActivity activity;

	HeaderSlideEndListener(ProductListReNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.expanded = !activity.expanded;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
