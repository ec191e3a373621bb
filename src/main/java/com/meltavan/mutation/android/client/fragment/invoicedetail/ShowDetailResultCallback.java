/*
 * Handles the first sync of the line-item page. On success it reads the invoice's details back
 * from InvoiceService and appends them to the list the adapter shows; a null result changes
 * nothing. On failure it shows AppState.resultMessage when that equals one fixed text and the
 * generic fetch-error string otherwise. No loading indicator is stopped, since this page has no
 * pull refresh.
 */
package com.meltavan.mutation.android.client.fragment.invoicedetail;

import com.meltavan.mutation.android.business.entity.InvoiceDetail;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.task.InvoiceDetailSyncCallback;

import java.util.List;

class ShowDetailResultCallback implements InvoiceDetailSyncCallback {
	
	final InvoiceDetailShowDetailFragment fragment;
	
	ShowDetailResultCallback(InvoiceDetailShowDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Boolean result) {
		if(result){			
			List<InvoiceDetail> invoiceDetails = fragment.dataManager.findInvoiceDetails(fragment.invoice.getInvoiceid());
			if(invoiceDetails != null){
				fragment.details.addAll(invoiceDetails);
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
	}
}
