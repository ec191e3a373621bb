/*
 * Handles the select-all checkbox by setting every goods item's selected flag to the box's new
 * state and redrawing the list once.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.widget.CompoundButton;

/**
 * 全选：所有货物的勾选状态随之改变
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final PendingNoticeProductListActivity activity;

	CheckChangeListener(PendingNoticeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (int i = 0; i < activity.goodsList.size(); i++) {
			activity.goodsList.get(i).setSelected(isChecked);
		}
		// A single notify after the loop rather than one per item; on an empty list only this
		// redraw happens.
		activity.goodsAdapter.notifyDataSetChanged();
	}
}
