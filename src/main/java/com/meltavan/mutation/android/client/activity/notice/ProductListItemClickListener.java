/*
 * Item click handler for the product list with three outcomes. In edit mode it toggles the item's
 * flag. After a swipe it only clears pendingPosition. Otherwise it opens the product for editing,
 * with its index, for a result with request code 2.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProductListItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    ProductListItemClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
		// A position equal to the list size points past the last product and is ignored, e.g. with
		// 4 products position 4 does nothing.
		if (position!=activity.products.size()) {
			if (activity.productAdapter.isEditMode()) {
				activity.products.get(position).setFlag(!activity.products.get(position).getFlag());
				activity.productAdapter.notifyDataSetChanged();
			}else{
				// A recorded swipe means this tap only resets the swipe state, so the editor opens
				// on the next tap.
				if (activity.pendingPosition!=-1) {	//cancel swipe status
					activity.pendingPosition = -1;
				}else {
					Intent intent = new Intent(activity,EditProductActivity.class);
					intent.putExtra("neededit", activity.products.get(position));
					intent.putExtra("neededitposition", position);
					activity.startActivityForResult(intent, 2);
				}
			}
		}
	}
}
