/*
 * Removes every product in selectedProducts once the delete dialog is confirmed, then refreshes
 * the count label, the empty state and the list.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import android.content.DialogInterface;

/**
 * 确认删除勾选的商品：删除后更新件数和编辑按钮，取消全选
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MerchantsProductListActivity activity;

	DeleteConfirmListener(MerchantsProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.products.removeAll(activity.selectedProducts);
		activity.selectedProducts.clear();
		activity.countText.setText("(" + activity.products.size() + ")");
		activity.updateEmptyState();
		activity.adapter.notifyDataSetChanged();
		// If the box was checked, this change also fires CheckedChangeListener, which clears the
		// selected flag on all remaining products.
		activity.selectAllCheckBox.setChecked(false);
	}
}
