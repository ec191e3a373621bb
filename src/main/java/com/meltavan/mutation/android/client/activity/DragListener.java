/*
 * Applies drag-reorder gestures to the static MainDragableActivity.invoiceItems list and its
 * adapter, and saves the order through AccountStore once the drag ends.
 */
package com.meltavan.mutation.android.client.activity;

import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.model.MenuItem;
import com.meltavan.mutation.android.client.widget.recycler.drag.DragCallback;

/**
 * 首页发票菜单的拖动排序：移动菜单项，松手后保存顺序（下次启动按此顺序显示）
 */
class DragListener implements DragCallback {
	private final MainDragableActivity activity;

	DragListener(MainDragableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMove(int fromPosition, int toPosition) {
		// The item is removed and then inserted. Example: [A,B,C] moved from 0 to 2 becomes
		// [B,C,A], which matches what notifyItemMoved expects.
		MenuItem item = MainDragableActivity.invoiceItems.remove(fromPosition);
		MainDragableActivity.invoiceItems.add(toPosition, item);
		activity.invoiceAdapter.notifyItemMoved(fromPosition, toPosition);
	}

	@Override
	public void onDragFinished() {
		// The order is saved once per drag, not on each intermediate move.
		AccountStore.saveMenuItems(activity, MainDragableActivity.invoiceItems);
	}
}
