package com.meltavan.mutation.android.client.activity.notice;

class ProductListAnimatorUpdateListener implements com.c.a.aj {
    final ProductListActivity activity;

    ProductListAnimatorUpdateListener(ProductListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void a(com.c.a.ac animatorValue) {
		// The argument's value is used as a pixel height. requestLayout is needed for the new
		// height to show.
		int temp = (Integer) animatorValue.g();
	    activity.contentLayout.getLayoutParams().height = temp;
	    activity.contentLayout.requestLayout();
	}
}
