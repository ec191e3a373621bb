/*
 * Select-all handler that sets every product's flag to the checkbox state and refreshes the
 * adapter once. With an empty list the loop does nothing, but the adapter is still notified.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.widget.CompoundButton;

class ProductListSelectAllListener implements CompoundButton.OnCheckedChangeListener{
    final ProductListActivity activity;

    ProductListSelectAllListener(ProductListActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			for (int i = 0; i < activity.products.size(); i++) {
				activity.products.get(i).setFlag(true);
			}
			activity.productAdapter.notifyDataSetChanged();
		}else{
			for (int i = 0; i < activity.products.size(); i++) {
				activity.products.get(i).setFlag(false);
			}
			activity.productAdapter.notifyDataSetChanged();
		}
	}
}
