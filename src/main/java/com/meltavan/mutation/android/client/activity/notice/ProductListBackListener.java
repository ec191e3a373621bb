/*
 * Click handler that leaves ProductListActivity by starting NewNoticeActivity with the activity's
 * current products list attached, then finishing the list screen.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.Intent;
import android.view.View;

class ProductListBackListener implements View.OnClickListener{
    /**
     * Read at click time, so whatever the products list holds at that moment is what gets sent.
     */
    final ProductListActivity activity;

    ProductListBackListener(ProductListActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
			// Sends the edited products back under "goodsList" with from=3. Finishing keeps this
			// screen out of the back stack.
			Intent intent = new Intent(activity,NewNoticeActivity.class);
			intent.putExtra("goodsList", activity.products);
			intent.putExtra("from", 3);
			activity.startActivity(intent);
			activity.finish();
	}}
