/*
 * Sets rootLayout's height to each animated value, so the product area grows or shrinks smoothly.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 展开/收起动画的每一帧：商品列表区域的高度设为动画的当前值（像素）
 */
class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final MerchantsProductListActivity activity;

	ExpandAnimationListener(MerchantsProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast requires an animator that produces Integer values; requestLayout makes the new
		// height take effect on the next layout pass.
		activity.rootLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
		activity.rootLayout.requestLayout();
	}
}
