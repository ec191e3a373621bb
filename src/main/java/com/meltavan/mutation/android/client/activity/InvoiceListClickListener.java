/*
 * Click handler for the home header's invoice row: it opens the invoice list screen from
 * MainActivity through the UI helper, with no extras.
 */
package com.meltavan.mutation.android.client.activity;

import android.view.View;

import com.meltavan.mutation.android.client.activity.invoice.InvoiceListActivity;
import com.meltavan.mutation.android.client.util.UiUtils;

class InvoiceListClickListener implements View.OnClickListener {
	final MainActivity activity;

	InvoiceListClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UiUtils.startActivityWithExtras(activity, InvoiceListActivity.class);
	}
}
