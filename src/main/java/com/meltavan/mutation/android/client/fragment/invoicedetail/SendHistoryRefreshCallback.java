/*
 * Handles the end of a pull-to-refresh sync on the send-history page. On success it reloads the
 * invoice's shares from InvoiceService, replaces the fragment's list in place and notifies the
 * adapter; a null result leaves the old list. On failure it shows the generic fetch-error string.
 * In both cases finishLoading stops the pull.
 */
package com.meltavan.mutation.android.client.fragment.invoicedetail;

import com.meltavan.mutation.android.business.entity.InvoiceShare;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.task.InvoiceShareHistorySyncCallback;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

class SendHistoryRefreshCallback implements InvoiceShareHistorySyncCallback {
	
	final InvoiceDetailSendHistoryFragment fragment;
	
	SendHistoryRefreshCallback(InvoiceDetailSendHistoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Boolean result) {
		if(result){			
			List<InvoiceShare> invoiceShares = fragment.dataManager.findInvoiceShares(fragment.invoice.getInvoiceid());
			if(invoiceShares != null){
				fragment.shares.clear();
				fragment.shares.addAll(invoiceShares);
				fragment.adapter.notifyDataSetChanged();
			}
		}else{
			UiUtils.showToast(fragment.getActivity(), fragment.getActivity().getString(R.string.invoice_detail_fetch_data_error));
		}
		fragment.finishLoading();
	}
}
