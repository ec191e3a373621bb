/*
 * Builds a swipe menu holding a single delete item. The item is created with the application
 * context and has a fixed RGB background, the delete icon and a width of 90 dp converted through
 * dpToPx. As the only item it sits at index 0, the index ProductListSwipeItemClickListener treats
 * as delete.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenu;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuCreator;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuItem;

class ProductListSwipeMenuCreator implements SwipeMenuCreator{
    final ProductListActivity activity;

    ProductListSwipeMenuCreator(ProductListActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F,0x25)));
        deleteItem.setWidth(activity.dpToPx(90));
        deleteItem.setIcon(R.drawable.delete_product_img);
        menu.addMenuItem(deleteItem);
	}
}
