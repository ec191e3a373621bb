/*
 * Follows one gesture at a time in onTouchEvent. The down picks the row layout under the finger
 * and closes any open menu. A move beyond the touch slop that is more horizontal than vertical
 * becomes a swipe, driven through that layout. The up lets the layout snap and records it if it
 * stayed open, so openLayout is the only menu held open. While show is true, every touch goes
 * straight to ListView.
 */
package com.meltavan.mutation.android.client.widght.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide to the left under the finger to uncover a menu built by a
 * SwipeMenuCreator. Only one row menu is open at a time; touching the list elsewhere closes it.
 */
public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator menuCreator;
	private SwipeMenuItemClickListener menuItemClickListener;
	private SwipeEventListener swipeListener;
	/** True while the host shows its edit mode; rows do not swipe then. */
	private boolean show;
	private final int touchSlop;
	private float downX;
	private float downY;
	private int touchPosition = INVALID_POSITION;
	private SwipeMenuLayout touchLayout;
	private SwipeMenuLayout openLayout;
	private boolean swiping;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Because the wrapper is what reaches ListView, getAdapter returns the wrapper and not the
		// adapter passed in.
		super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	SwipeMenuCreator getMenuCreator() {
		return menuCreator;
	}

	public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	public void setOnSwipeListener(SwipeEventListener listener) {
		this.swipeListener = listener;
	}

	/** true turns swiping off (and closes an open menu), false turns it back on. */
	public void setShow(boolean show) {
		this.show = show;
		if (show) {
			closeMenu();
		}
	}

	private void closeMenu() {
		if (openLayout != null) {
			openLayout.close();
			openLayout = null;
		}
	}

	/**
	 * Called from a row's button when it is tapped. The listener sees the menu still open; then
	 * the row closes and is forgotten if it was the open one.
	 */
	void onMenuItemClick(SwipeMenuLayout layout, int index) {
		if (menuItemClickListener != null) {
			menuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
		}
		layout.close();
		if (openLayout == layout) {
			openLayout = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (show) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			touchPosition = pointToPosition((int) downX, (int) downY);
			// A down below the last row gives INVALID_POSITION, whose child index is negative, so
			// getChildAt returns null and no swipe can start.
			View child = getChildAt(touchPosition - getFirstVisiblePosition());
			touchLayout = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
			// A touch on a row (not on an open menu's button, which takes the touch itself)
			// closes the open menu.
			closeMenu();
			if (touchLayout != null) {
				touchLayout.startSwipe();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// For example, with a slop of 24 px, a move of dx −30, dy 10 starts a swipe, while dx
			// −30, dy 40 stays a scroll.
			if (!swiping && touchLayout != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				swiping = true;
				if (swipeListener != null) {
					swipeListener.onSwipeStart(touchPosition);
				}
				// The list itself must not take this gesture as a tap or a scroll.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				// Sent only once, when the swipe starts; later moves of the swipe return early and
				// never reach ListView.
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				touchLayout.swipe((int) dx);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A swipe ended by cancel snaps and reports exactly like one ended by lifting the
			// finger.
			if (swiping) {
				swiping = false;
				if (touchLayout.finishSwipe()) {
					openLayout = touchLayout;
				}
				if (swipeListener != null) {
					swipeListener.onSwipeEnd(touchPosition);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
