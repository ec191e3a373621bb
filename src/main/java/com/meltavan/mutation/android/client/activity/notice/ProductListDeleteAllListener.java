/*
 * Dialog button handler that deletes the selected products, clears the selection, updates the
 * count label and adapter, and unchecks select-all. removeAll drops every element equal to any
 * selected one, so equal duplicates go too.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.DialogInterface;

class ProductListDeleteAllListener implements DialogInterface.OnClickListener {
    final ProductListActivity activity;

    ProductListDeleteAllListener(ProductListActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.products.removeAll(activity.selectedProducts);
		activity.selectedProducts.clear();
		activity.countText.setText("("+activity.products.size()+")");
		activity.productAdapter.notifyDataSetChanged();
		activity.selectAllCheckBox.setChecked(false);
	}}
