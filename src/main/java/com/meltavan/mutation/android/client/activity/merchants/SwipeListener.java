/*
 * Stores the row whose swipe just ended in selectedPosition, which ItemClickListener reads and
 * MenuItemClickListener clears.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeEventListener;

/**
 * 行左滑结束：记下这一行，下一次点行只收回滑动而不打开修改页面
 */
class SwipeListener implements SwipeEventListener {
	final MerchantsProductListActivity activity;

	SwipeListener(MerchantsProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeStart(int position) {
	}

	@Override
	public void onSwipeEnd(int position) {
		activity.selectedPosition = position;
	}
}
