/*
 * Switches the invoice detail activity to the line-item page, named by the tag string that the
 * activity's switchFragment receives.
 */
package com.meltavan.mutation.android.client.fragment.invoicedetail;

import android.view.View;

class ShowDetailClickListener implements View.OnClickListener {

	final InvoiceDetailMainFragment fragment;
	
	public ShowDetailClickListener(InvoiceDetailMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.switchFragment("InvoiceDetailShowDetailTag");
	}

}
