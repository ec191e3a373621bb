/*
 * An ordered item list. The list itself is returned, not a copy, so callers that change it change
 * the menu; SwipeMenuLayout reads it only when building a row.
 */
package com.meltavan.mutation.android.client.widght.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items shown behind one row when it is swiped to the left.
 */
public class SwipeMenu {
	private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
