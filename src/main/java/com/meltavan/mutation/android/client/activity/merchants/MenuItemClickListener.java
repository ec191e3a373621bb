/*
 * Deletes a product row when the delete item of its swipe menu is pressed.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenu;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuItemClickListener;

/**
 * 左滑菜单的删除按钮：删除这一行，滑动状态随之清除
 */
class MenuItemClickListener implements SwipeMenuItemClickListener {
	final MerchantsProductListActivity activity;

	MenuItemClickListener(MerchantsProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		if (index == 0) {
			// The swipe marker is cleared first so that the next tap on a row opens the editor;
			// index 0 is the only item MenuCreator adds.
			activity.selectedPosition = -1;
			activity.adapter.remove(position);
		}
	}
}
