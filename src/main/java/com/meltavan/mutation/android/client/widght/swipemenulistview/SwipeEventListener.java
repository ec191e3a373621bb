/*
 * SwipeMenuListView passes the touched row's adapter position to both calls of one swipe.
 */
package com.meltavan.mutation.android.client.widght.swipemenulistview;

/**
 * Reports the start and the end (finger up) of a sideways swipe on a row.
 */
public interface SwipeEventListener {

	void onSwipeStart(int position);

	void onSwipeEnd(int position);
}
