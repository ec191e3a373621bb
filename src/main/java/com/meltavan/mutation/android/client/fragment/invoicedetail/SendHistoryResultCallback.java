/*
 * Handles the first sync of the send-history page, which starts only when no shares were stored.
 * On success it appends the reloaded shares to the fragment's list, which is empty at that point
 * on a first open, and notifies the adapter. On failure it shows AppState.resultMessage when that
 * equals one fixed text and the generic fetch-error string otherwise. finishLoading runs in every
 * case.
 */
package com.meltavan.mutation.android.client.fragment.invoicedetail;

import com.meltavan.mutation.android.business.entity.InvoiceShare;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.task.InvoiceShareHistorySyncCallback;

import java.util.List;

class SendHistoryResultCallback implements InvoiceShareHistorySyncCallback {
	
	final InvoiceDetailSendHistoryFragment fragment;
	
	SendHistoryResultCallback(InvoiceDetailSendHistoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Boolean result) {
		if(result){			
			List<InvoiceShare> invoiceShares = fragment.dataManager.findInvoiceShares(fragment.invoice.getInvoiceid());
			if(invoiceShares != null){
				fragment.shares.addAll(invoiceShares);
				fragment.adapter.notifyDataSetChanged();
			}
		}else{
			String message = "";
			if(AppState.resultMessage.equals("网络连接超时，请检查网络")){
				message = AppState.resultMessage;
			} else {
				message = fragment.getString(R.string.invoice_detail_fetch_data_error);
			}
			((BaseActivity)fragment.getActivity()).showToast(message);
		}
		fragment.finishLoading();
	}
}
