/*
 * Records rootLayout's first non-zero height as expandHeight, then stops listening.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import android.view.ViewTreeObserver;

/**
 * 第一次布局完成后记下商品列表区域的高度，作为展开/收起动画的高度
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MerchantsProductListActivity activity;

	LayoutListener(MerchantsProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Layout passes that report zero, before the view is measured, are skipped. Removing the
		// listener keeps later height changes, such as the animation's, from overwriting
		// expandHeight.
		if (activity.rootLayout.getHeight() > 0) {
			activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			activity.expandHeight = activity.rootLayout.getHeight();
		}
	}
}
