/*
 * Update listener that sets the content layout's height to each animated value and requests
 * layout, so the view resizes frame by frame. The animator must produce Integer values, or the
 * cast fails.
 */
package com.meltavan.mutation.android.client.activity.notice;

import com.nineoldandroids.animation.ValueAnimator;

class ProductListAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProductListActivity activity;

    ProductListAnimatorUpdateListener(ProductListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
	    activity.contentLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
	    activity.contentLayout.requestLayout();
	}
}
