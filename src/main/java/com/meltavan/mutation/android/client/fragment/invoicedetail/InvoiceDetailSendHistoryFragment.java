/*
 * Shows the list of shares for the invoice in the host intent, using a pull-to-refresh XListView.
 * When the view is created it first reads shares stored locally by InvoiceService. Only when none
 * are found and the network is up does it start InvoiceShareHistorySyncTask with
 * SendHistoryResultCallback, which appends the stored shares after a sync. A pull down calls
 * onRefresh, which starts the same task with SendHistoryRefreshCallback, and that callback
 * replaces the list instead. The adapter displays the shares list itself, so both callbacks change
 * it in place and notify the adapter.
 */
package com.meltavan.mutation.android.client.fragment.invoicedetail;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.entity.InvoiceShare;
import com.meltavan.mutation.android.business.service.InvoiceService;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceDetailActivity;
import com.meltavan.mutation.android.client.adapter.InvoiceShareAdapter;
import com.meltavan.mutation.android.client.controls.LoadListener;
import com.meltavan.mutation.android.client.controls.XListView;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.task.InvoiceShareHistorySyncTask;

import java.util.ArrayList;
import java.util.List;

public class InvoiceDetailSendHistoryFragment extends Fragment implements LoadListener {
	
	private XListView listView;
	private TextView emptyView;
	private InvoiceDetailActivity activity;
	Invoice invoice;
	InvoiceShareAdapter adapter;
	
	/**
	 * Owned here and handed to InvoiceShareAdapter; assigning a new list instead of changing this
	 * one would keep the adapter from seeing updates.
	 */
	List<InvoiceShare> shares = new ArrayList<InvoiceShare>();
	
	InvoiceService dataManager = InvoiceService.getInstance();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("InvoiceDetailSendHistoryTag", "onCreate");
		activity = (InvoiceDetailActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("InvoiceDetailSendHistoryTag", "onCreateView");		
		View invoiceDetailSendHistory = inflater.inflate(R.layout.invoice_detail_send_history, container, false);
		listView = (XListView)invoiceDetailSendHistory.findViewById(R.id.listview);
        emptyView = (TextView) invoiceDetailSendHistory.findViewById(R.id.send_history_empty_view);
        invoice = (Invoice)activity.getIntent().getSerializableExtra("invoice");

        // Must run before findInvoiceShares reads the local data.
        dataManager.ensureInitialized();
        List<InvoiceShare> initialData = dataManager.findInvoiceShares(invoice.getInvoiceid());
		
        listView.setEmptyView(emptyView);
        // Only pull refresh is enabled, which is why onLoadMore does nothing.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        adapter = new InvoiceShareAdapter(activity, shares);
        listView.setAdapter(adapter);
        
        // Local data wins: if any share is stored, no sync runs on open, and newer data needs a
        // pull to refresh. Offline with no stored data, a toast is shown and the empty view stays.
        if(initialData != null && initialData.size() > 0){
        	shares.addAll(initialData);
        	adapter.notifyDataSetChanged();
        }else{
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
            	new InvoiceShareHistorySyncTask(activity, invoice.getInvoiceid(), new SendHistoryResultCallback(this)).execute();
            } else {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.showToast(baseActivity.getString(R.string.network));
            }        	
        }
		
		return invoiceDetailSendHistory;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("InvoiceDetailSendHistoryTag", "onActivityCreated");
	}
	
	@Override
	public void onResume() {  
		super.onResume();
		Log.i("InvoiceDetailSendHistoryTag", "onResume");
		activity.titleView.setText(getResources().getText(R.string.invoice_detail_send_history_title).toString());
		// Page 2 in the activity's pageState.
		activity.pageState=2;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * Left empty because setPullLoadEnable(false) keeps the footer from triggering it.
	 */
	@Override
	public void onLoadMore() {
	}
	/**
	 * Both sync callbacks call this on success and on failure, and onRefresh offline, so the pull
	 * header always stops.
	 */
	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The header's last-refresh label gets a fixed text rather than a formatted time.
		listView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		
		// Offline, no callback will come, so the pull is stopped right away with finishLoading.
		if(NetworkUtils.isNetworkAvailable(getActivity())) {
        	new InvoiceShareHistorySyncTask(activity, invoice.getInvoiceid(), new SendHistoryRefreshCallback(this)).execute();
        } else {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.showToast(baseActivity.getString(R.string.network));
            finishLoading();
        }
	}
	
}
