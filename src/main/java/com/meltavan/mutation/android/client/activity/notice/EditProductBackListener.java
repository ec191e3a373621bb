/*
 * Click handler that sends a tap on its view through the edit-product screen's own back-press
 * handling.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

class EditProductBackListener implements View.OnClickListener {
    final EditProductActivity activity;

    EditProductBackListener(EditProductActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
