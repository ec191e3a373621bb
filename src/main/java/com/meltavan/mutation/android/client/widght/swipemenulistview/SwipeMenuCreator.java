/*
 * Called with an empty menu for each newly built row layout, but not for rows that are reused.
 */
package com.meltavan.mutation.android.client.widght.swipemenulistview;

/**
 * Fills the menu of each row with its items; the item order is the index reported on a click.
 */
public interface SwipeMenuCreator {

	void createMenu(SwipeMenu menu);
}
