/*
 * Drives the header's layout height from the animator's current value, frame by frame.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 展开/收起动画的每一帧：货物列表头部的高度设为动画的当前值（像素）
 */
class HeaderSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ProductListReNoticeActivity activity;

	HeaderSlideUpdateListener(ProductListReNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator has to produce Integer values or the cast fails; requestLayout makes the
		// changed height take effect.
		activity.headerLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
		activity.headerLayout.requestLayout();
	}
}
