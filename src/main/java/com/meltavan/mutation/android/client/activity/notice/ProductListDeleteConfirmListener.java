/*
 * Positive-button handler of the single-item delete dialog. It removes the product at the captured
 * position and refreshes the list, edit visibility and count. It then resets pendingPosition to -1
 * so the next tap acts as a normal click.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.DialogInterface;

class ProductListDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ProductListSwipeItemClickListener owner;
	/**
	 * Index fixed when the dialog is built.
	 */
	private final int position;

    ProductListDeleteConfirmListener(ProductListSwipeItemClickListener owner, int position) {
        this.owner = owner;
	    this.position = position;
    }
	@Override
	public void onClick(DialogInterface dialog, int i) {
	    owner.activity.products.remove(position);
	    owner.activity.productAdapter.notifyDataSetChanged();
		owner.activity.updateEditVisibility();
		owner.activity.countText.setText("("+owner.activity.products.size()+")");
		owner.activity.pendingPosition = -1;
	}
}
