/*
 * One-shot layout listener that records the content layout's height as slideDistance. It
 * unregisters itself before reading, so later layout passes do not overwrite the value.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.ViewTreeObserver;

class ProductListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final ProductListActivity activity;

    ProductListLayoutListener(ProductListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onGlobalLayout() {
		activity.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    	activity.slideDistance = activity.contentLayout.getHeight();
	}}
