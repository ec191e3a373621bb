/*
 * Removes the swiped row through the goods adapter when its menu item at index 0 is tapped.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenu;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuItemClickListener;

/**
 * 左滑菜单的删除按钮：删除这一行
 */
class MenuItemClickListener implements SwipeMenuItemClickListener {
	final PendingNoticeProductListActivity activity;

	MenuItemClickListener(PendingNoticeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Index 0 is the delete item MenuCreator adds; any other index does nothing.
		if (index == 0) {
			activity.goodsAdapter.remove(position);
		}
	}
}
