/*
 * Swipe-menu handler that, for the menu item at index 0, asks for confirmation and hands the row
 * position to ProductListDeleteConfirmListener. Other indexes are ignored. Cancelling only closes
 * the dialog, so the product and pendingPosition stay as they were.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.app.AlertDialog;

import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenu;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuItemClickListener;

class ProductListSwipeItemClickListener implements SwipeMenuItemClickListener{
    final ProductListActivity activity;

    ProductListSwipeItemClickListener(ProductListActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
        case 0:
        	new AlertDialog.Builder(activity).setMessage("确认将该商品删除？").setPositiveButton("确定",
		        new ProductListDeleteConfirmListener(this, position)).setNegativeButton("取消", null).create()
		        .show();
            break;
        }
	}}
