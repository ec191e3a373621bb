/*
 * Runs when the user confirms deleting the ticked goods: removes them from goodsList, empties the
 * selection, and brings the count label, delete button, list and select-all box up to date.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.content.DialogInterface;

/**
 * 确认删除勾选的货物：删除后更新件数和删除按钮，取消全选
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final PendingNoticeProductListActivity activity;

	DeleteConfirmListener(PendingNoticeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.goodsList.removeAll(activity.selectedGoods);
		// Cleared right after removeAll so that updateDeleteButton below already sees no
		// selection.
		activity.selectedGoods.clear();
		activity.countText.setText("(" + activity.goodsList.size() + ")");
		activity.updateDeleteButton();
		activity.goodsAdapter.notifyDataSetChanged();
		activity.selectAllCheckBox.setChecked(false);
	}
}
