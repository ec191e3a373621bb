/*
 * Receives the outcome of InvoiceSyncTask for InvoiceListActivity. Success reloads page 1 from the
 * local store into the activity's list and resets paging, and failure shows a toast. The refresh
 * indicators are stopped after every branch.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.view.View;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.task.InvoiceSyncCallback;

import java.util.List;

/**
 * 发票列表同步回调
 */
class InvoiceListLoadCallback implements InvoiceSyncCallback {

	/**
	 * 宿主
	 */
	final InvoiceListActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            宿主
	 */
	InvoiceListLoadCallback(InvoiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean success) {
		if (success) {
			// Reads from the local store after the sync. A null read leaves the old rows and
			// pageIndex as they were.
			List<Invoice> invoices = activity.invoiceService.findInvoices(
					activity.invoiceService.getUserId(), 1);
			if (invoices != null) {
				activity.invoices.clear();
				activity.pageIndex = 1;
				activity.invoices.addAll(invoices);
				// A short first page, for example 4 rows with a page size of 10, means no further
				// pages, so the empty footer shows.
				if (activity.invoices.size() < AppState.pageSize) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setPullLoadEnable(false);
				} else {

					activity.emptyView.setVisibility(View.GONE);
					activity.listView.setPullLoadEnable(true);
				}

				activity.adapter.notifyDataSetChanged();

			}

		} else if (AppState.resultMessage.equals("网络连接超时，请检查网络")) {
			// The timeout text from AppState is shown directly; other failures use the download
			// error string.
			activity.showToast(AppState.resultMessage);
		} else {
			activity.showToast(activity.getString(R.string.network_download_error));
		}
		activity.stopRefreshing();
	}

}
