/*
 * Toggles the product list's expanded flag once the expand or collapse animation finishes.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 展开/收起动画结束：切换展开状态
 */
class AnimationEndListener extends AnimatorListenerAdapter {
	final MerchantsProductListActivity activity;

	AnimationEndListener(MerchantsProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Because this toggles rather than sets, each finished animation must stand for exactly
		// one change of state.
		activity.expanded = !activity.expanded;
	}
}
