/*
 * Click handler that opens the product list screen and hands it the activity's productItems under
 * the "goodsList" extra, so that field must be a type Intent extras accept.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.Intent;
import android.view.View;

class NewNoticeProductClickListener implements View.OnClickListener {
    final NewNoticeActivity activity;

    NewNoticeProductClickListener(NewNoticeActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
			Intent intent = new Intent(activity,ProductListActivity.class);
			intent.putExtra("goodsList", activity.productItems);
			activity.startActivity(intent);
	}
}
