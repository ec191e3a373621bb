/*
 * Swipe listener that stores the row whose swipe ended in pendingPosition. That makes the next
 * item tap only clear the swipe state instead of opening the editor. Swipe starts are ignored.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.util.Log;

import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeEventListener;

class ProductListSwipeListener implements SwipeEventListener {
    final ProductListActivity activity;

    ProductListSwipeListener(ProductListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onSwipeStart(int position) {
	}
	@Override
	public void onSwipeEnd(int position) {
		Log.i("tag","onSwipeEnd");
		activity.pendingPosition = position;
	}
}
