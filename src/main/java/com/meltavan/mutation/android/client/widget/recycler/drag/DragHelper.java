/*
 * Puts ItemTouchHelper on a callback whose allowed directions depend on two flags that the owner
 * can toggle at any time; ItemTouchHelper reads them each time it asks for movement flags. Both
 * flags start false, so nothing moves until a setter enables it. Each drag step is reported to
 * DragCallback as two adapter positions, and returning true tells ItemTouchHelper that the step is
 * done, so DragCallback is expected to move the item in its data. Swipes are allowed when enabled,
 * but onSwiped does nothing with them.
 */
package com.meltavan.mutation.android.client.widget.recycler.drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * RecyclerView的拖动排序（基于ItemTouchHelper）：可分别允许拖动和滑动，拖动的移动和结束交给DragCallback。
 * 拖动由startDrag开始（列表项长按时）。
 */
public class DragHelper extends ItemTouchHelper {
	private final TouchCallback touchCallback;

	public DragHelper(DragCallback callback) {
		this(new TouchCallback(callback));
	}

	/**
	 * Private so that the same TouchCallback is both handed to ItemTouchHelper and kept for the
	 * two setters.
	 */
	private DragHelper(TouchCallback touchCallback) {
		super(touchCallback);
		this.touchCallback = touchCallback;
	}

	public void setDragEnabled(boolean enabled) {
		touchCallback.dragEnabled = enabled;
	}

	public void setSwipeEnabled(boolean enabled) {
		touchCallback.swipeEnabled = enabled;
	}

	static class TouchCallback extends ItemTouchHelper.Callback {
		private final DragCallback callback;
		boolean dragEnabled;
		boolean swipeEnabled;

		TouchCallback(DragCallback callback) {
			this.callback = callback;
		}

		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			// Drags may go in all four directions, which suits both lists and grids.
			int dragFlags = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
					| ItemTouchHelper.RIGHT : 0;
			int swipeFlags = swipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
			return makeMovementFlags(dragFlags, swipeFlags);
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
				RecyclerView.ViewHolder target) {
			callback.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
			return true;
		}

		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		}

		@Override
		public boolean isLongPressDragEnabled() {
			// 长按由列表项自己处理（startDrag）
			return false;
		}

		@Override
		public boolean isItemViewSwipeEnabled() {
			return swipeEnabled;
		}

		@Override
		public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			// ItemTouchHelper calls this whenever an interaction ends and the view is released, so
			// onDragFinished also fires after a swipe.
			super.clearView(recyclerView, viewHolder);
			callback.onDragFinished();
		}
	}
}
