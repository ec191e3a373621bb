/*
 * Opens the send-history page, first starting the background contact import if
 * AppState.contactFlag is still 0. The import runs on its own thread, and the page switch happens
 * at once.
 */
package com.meltavan.mutation.android.client.fragment.invoicedetail;

import android.view.View;

import com.meltavan.mutation.android.business.state.AppState;

class SendHistoryClickListener implements View.OnClickListener {
	final InvoiceDetailMainFragment fragment;
	public SendHistoryClickListener(InvoiceDetailMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(AppState.contactFlag==0){//检查是否已经通信录
			fragment.loadContacts();
		}
		fragment.activity.switchFragment("InvoiceDetailSendHistoryTag");
	}
}
