package com.meltavan.mutation.android.client.widght.swipemenulistview;

/**
 * Called when an item of an open row menu is tapped; the menu closes afterwards.
 */
public interface SwipeMenuItemClickListener {

	/**
	 * @param position the row's adapter position
	 * @param menu the row's menu
	 * @param index the tapped item's index in the menu
	 */
	void onMenuItemClick(int position, SwipeMenu menu, int index);
}
