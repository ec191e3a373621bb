/*
 * Shows the line items of the invoice in the host intent in a plain ListView, with an empty view
 * when there are none. Details stored in InvoiceService are shown first. Only when none exist and
 * the network is up does it start InvoiceDetailSyncTask, and ShowDetailResultCallback then appends
 * the stored details to the same list the adapter holds. Unlike the send-history page there is no
 * pull refresh, so a sync runs at most once per view creation and only from an empty store.
 */
package com.meltavan.mutation.android.client.fragment.invoicedetail;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.entity.InvoiceDetail;
import com.meltavan.mutation.android.business.service.InvoiceService;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceDetailActivity;
import com.meltavan.mutation.android.client.adapter.InvoiceDetailAdapter;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.task.InvoiceDetailSyncTask;

import java.util.ArrayList;
import java.util.List;

public class InvoiceDetailShowDetailFragment extends Fragment {
	
	private ListView listView;
	private TextView emptyView;
	private InvoiceDetailActivity activity;
	Invoice invoice;
	InvoiceDetailAdapter adapter;
	
	private String title = "";
	
	/**
	 * Shared with InvoiceDetailAdapter and filled in place by onCreateView and
	 * ShowDetailResultCallback.
	 */
	List<InvoiceDetail> details = new ArrayList<InvoiceDetail>();
	
	InvoiceService dataManager = InvoiceService.getInstance();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("InvoiceDetailShowDetailTag", "onCreate");
		activity = (InvoiceDetailActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("InvoiceDetailShowDetailTag", "onCreateView");		
		View invoiceDetailShowDetail = inflater.inflate(R.layout.invoice_detail_show_detail, container, false);
		listView = (ListView)invoiceDetailShowDetail.findViewById(R.id.listview);
        emptyView = (TextView) invoiceDetailShowDetail.findViewById(R.id.empty_view);
        invoice = (Invoice)activity.getIntent().getSerializableExtra("invoice");
        
        // Prepares the service before the local lookup.
        dataManager.ensureInitialized();
        List<InvoiceDetail> initialData = dataManager.findInvoiceDetails(invoice.getInvoiceid());
		
        listView.setEmptyView(emptyView);
        adapter = new InvoiceDetailAdapter(activity, details);
        listView.setAdapter(adapter);
        
        // Offline with nothing stored, a network toast is shown and the list stays empty; this
        // page does not retry later.
        if(initialData != null && initialData.size() > 0){
        	details.addAll(initialData);
        	adapter.notifyDataSetChanged();
        }else{
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
            	new InvoiceDetailSyncTask(activity, invoice.getInvoiceid(), new ShowDetailResultCallback(this)).execute();
            } else {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.showToast(baseActivity.getString(R.string.network));
            }        	
        }
		
		return invoiceDetailShowDetail;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("InvoiceDetailShowDetailTag", "onActivityCreated");
	}
	
	@Override
	public void onResume() {  
		super.onResume();
		Log.i("InvoiceDetailShowDetailTag", "onResume");
		activity.titleView.setText(getResources().getText(R.string.invoice_detail_detail_title).toString());
		// Page 1 in the activity's pageState, set together with the detail title.
		activity.pageState=1;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
}
