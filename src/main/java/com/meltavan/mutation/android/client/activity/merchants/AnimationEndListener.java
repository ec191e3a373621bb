package com.meltavan.mutation.android.client.activity.merchants;

import android.animation.Animator;

/**
 * 展开/收起动画结束：切换展开状态
 */
class AnimationEndListener implements Animator.AnimatorListener {
	final MerchantsProductListActivity activity;

	AnimationEndListener(MerchantsProductListActivity activity) {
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
