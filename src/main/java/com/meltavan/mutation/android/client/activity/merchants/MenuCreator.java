/*
 * Builds the swipe menu for each product row with a single delete item, which
 * MenuItemClickListener handles as index 0.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenu;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuCreator;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuItem;

/**
 * 每行左滑后的菜单：一个删除按钮（菜单序号0）
 */
class MenuCreator implements SwipeMenuCreator {
	final MerchantsProductListActivity activity;

	MenuCreator(MerchantsProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void createMenu(SwipeMenu menu) {
		// The item is built with the application context rather than the activity itself.
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
		// Color.rgb takes the red, green and blue parts and makes the background fully opaque.
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// The activity's toPixels helper converts 90 into the pixel width used for this screen.
		deleteItem.setWidth(MerchantsProductListActivity.toPixels(activity, 90));
		deleteItem.setIcon(R.drawable.delete_product_img);
		menu.addMenuItem(deleteItem);
	}
}
