package com.meltavan.mutation.android.client.activity.notice;

import com.nineoldandroids.animation.ValueAnimator;

class ProductListAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProductListActivity activity;

    ProductListAnimatorUpdateListener(ProductListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onAnimationUpdate(ValueAnimator animatorValue) {
		// The argument's value is used as a pixel height. requestLayout is needed for the new
		// height to show.
		int temp = (Integer) animatorValue.getAnimatedValue();
	    activity.contentLayout.getLayoutParams().height = temp;
	    activity.contentLayout.requestLayout();
	}
}
