/*
 * Loads one paged invoice list into a pull-to-refresh XListView, chosen by tabIndex: 0 is the
 * pending list, 1 the all-invoices detail list and 2 the failed list. tabIndex, context and that
 * tab's list must be set before onCreateView, which picks the matching adapter over that list.
 * lazyLoad then fetches page 1 only when the view exists, the fragment is visible and the list is
 * empty. Refresh and load-more move pageNo and send the tab's request; onResponse fills or appends
 * to the list, and a failed load-more steps the page back.
 */
package com.meltavan.mutation.android.client.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.LazyFragment;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceListActivity;
import com.meltavan.mutation.android.client.adapter.AbnormalInvoiceAdapter;
import com.meltavan.mutation.android.client.adapter.DetailInvoiceAdapter;
import com.meltavan.mutation.android.client.adapter.InvoiceSummaryAdapter;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.model.InvoiceSummary;
import com.meltavan.mutation.android.client.session.parser.InvoiceJsonParser;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.ResponseDecoder;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.meltavan.mutation.android.client.widget.xlistview.XListView;
import com.meltavan.mutation.android.client.widget.xlistview.XListViewListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListFragment extends LazyFragment implements HttpCallback<String>,XListViewListener{

	private XListView listView;
	List<InvoiceSummary> pendingList;
	List<InvoiceSummary> failedList;
	List<InvoiceDetail> allList;
	private BaseAdapter adapter;
	private LinearLayout footerView;
	private RelativeLayout emptyLayout;
	private ProgressBar progressBar;
	Context context;
	int tabIndex;
	InvoiceListActivity activity;
	/**
	 * Holds the page of the current request. It is raised before a load-more and lowered again
	 * when that load fails, so it ends on the last page that loaded.
	 */
	int pageNo;
	
	/**
	 * Ends both the refresh and the load-more indicators, since either gesture may have started
	 * the request, and stamps the refresh label.
	 */
	private void stopRefreshing(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	/**
	 * Shows the empty notice in the footer and turns off load-more; hideFooter undoes both.
	 */
	private void showFooter(){
		emptyLayout.setVisibility(View.VISIBLE);
		listView.setPullLoadEnable(false);
	}
	
	private void hideFooter(){
		emptyLayout.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
	}
	
	/**
	 * Resets to page 1 and sends the request for the current tab; an unknown tabIndex sends
	 * nothing. Without a network, only a toast is shown.
	 */
	private void loadFirstPage(){
		pageNo=1;
		if(NetworkUtils.isNetworkAvailable(context)){
			switch(tabIndex){
			case 0:
				requestPendingInvoices(pageNo);
				break;
			case 1:
				requestAllInvoices(pageNo);
				break;
			case 2:
				requestFailedInvoices(pageNo);
				break;
			}
		}else{
			activity.showToast(getString(R.string.wlts));
		}
	}

	private boolean viewCreated;

	/**
	 * The page that gets sent comes from the pageNo field through buildAllParams; the argument
	 * only decides caching. The request goes out with id 0, but onResponse dispatches on tabIndex,
	 * not on the id.
	 */
	private void requestAllInvoices(int currentPage){
		Request request = new HttpRequest(AppConfig.getInvoiceDetailListUrl(), RequestMethod.POST);
		request.add(buildAllParams(pageNo));
		// Only page 1 gets the cache key (one per tab) and cache mode; later pages are sent without them.
		if(currentPage==1){
			// Each tab gets its own key, e.g. tab 1 uses "CACHE_KEY_FIRSTINVOICE1", so tabs never
			// read each other's cached first page.
			request.setCacheKey("CACHE_KEY_FIRSTINVOICE"+tabIndex);
			request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
		}
		RequestManager.getInstance().send(context, 0, request, this, null, true);	
	}
	
	private Map<String, String> buildAllParams(int pageNo) {
		Map<String, String> map = new HashMap<>();
		map.put("token", AppConfig.getToken());
		map.put("page", String.valueOf(this.pageNo));
		return map;
	}
	
	/**
	 * Uses the same invoice-list URL as the failed tab, told apart by "status" "0" here against
	 * "2" there. The request ids are 1 and 2.
	 */
	private void requestPendingInvoices(int pageNo){
		Request request = new HttpRequest(AppConfig.getInvoiceListUrl(), RequestMethod.POST);
		request.add(buildPendingParams(this.pageNo));
		if(pageNo==1){
			request.setCacheKey("CACHE_KEY_FIRSTINVOICE"+tabIndex);
			request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
		}
		RequestManager.getInstance().send(context, 1, request, this, null, true);
	}
	
	private Map<String, String> buildPendingParams(int pageNo) {
		Map<String, String> map = new HashMap<>();
		map.put("token", AppConfig.getToken());
		map.put("page", String.valueOf(this.pageNo));
		map.put("status", "0");
		return map;
	}
	
	private void requestFailedInvoices(int pageNo){
		Request request = new HttpRequest(AppConfig.getInvoiceListUrl(), RequestMethod.POST);
		request.add(buildFailedParams(this.pageNo));
		if(pageNo==1){
			request.setCacheKey("CACHE_KEY_FIRSTINVOICE"+tabIndex);
			request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
		}
		RequestManager.getInstance().send(context, 2, request, this, null, true);
	}
	
	private Map<String, String> buildFailedParams(int pageNo) {
		Map<String, String> map = new HashMap<>();
		map.put("token", AppConfig.getToken());
		map.put("page", String.valueOf(this.pageNo));
		map.put("status", "2");
		return map;
	}
	
	@Override
	protected void lazyLoad() {
		// Both flags must hold, so the call from onCreateView loads nothing while the tab is not
		// visible.
		if (viewCreated && visible){
			// Only the current tab's list is checked, and a non-empty list skips the request, so
			// returning to a filled tab keeps its data and re-enables load-more. Load-more stays
			// off while page 1 is loading.
			if(tabIndex==0&&pendingList.size()<=0){
				progressBar.setVisibility(View.VISIBLE);
				loadFirstPage();
				listView.setPullLoadEnable(false);
			}else
				if(tabIndex==1&&allList.size()<=0){
					progressBar.setVisibility(View.VISIBLE);
					loadFirstPage();
					listView.setPullLoadEnable(false);
				}
				else if(tabIndex==2&&failedList.size()<=0){
					progressBar.setVisibility(View.VISIBLE);
					loadFirstPage();
					listView.setPullLoadEnable(false);
				}else{
					progressBar.setVisibility(View.GONE);
					listView.setPullLoadEnable(true);
				}
		}
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Log.i("tag", "onCreateView");
		activity = (InvoiceListActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_invoice_completion, container, false);
		listView = (XListView) view.findViewById(R.id.lv_invoice_completion);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_invoice_completion);
		// Load-more starts off and is turned on only by a successful response, or by lazyLoad
		// finding data already there.
		listView.setPullLoadEnable(false);
		switch (tabIndex) {
		case 0:
			// Each adapter is built over this tab's list, and onResponse calls
			// notifyDataSetChanged after changing that list.
			adapter = new InvoiceSummaryAdapter(context, pendingList);
			listView.setOnItemClickListener(new ClickListener(this));
			break;
		case 1:
			adapter = new DetailInvoiceAdapter(context, allList);
			listView.setOnItemClickListener(new QrCodeCallback(this));
			break;
		case 2:
			adapter = new AbnormalInvoiceAdapter(context, failedList);
			listView.setOnItemClickListener(new ClickListener2(this));
			break;
		}
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// The footer is inflated without a parent because it is added as a list footer; the false
		// flag makes it non-selectable.
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.footer, null);
		emptyLayout = (RelativeLayout) footerView.findViewById(R.id.list_empty);
		listView.addFooterView(footerView,null,false);
		viewCreated = true;
		lazyLoad();
		return view;
	}

	@Override
	public void onResponse(int requestId, Response<String> response) {
		try {
			JSONObject result = new JSONObject(response.get());
			Log.i("tag", "invoice result:"+result.toString());
			// rtCode "0" means success. Page 1 replaces the list and later pages append, e.g. a
			// load-more of page 3 adds its items after those of pages 1 and 2.
			if(result!=null&&result.getString("rtCode")!=null&&result.getString("rtCode").equals("0")){
				switch (tabIndex) {
				case 0:
					if(pageNo==1)pendingList.clear();
					pendingList.addAll(InvoiceJsonParser.parseSummaries(new JSONArray(result.getString("rtData"))));
					break;
				case 1:
					if(pageNo==1)allList.clear();
					// Only the all-invoices tab runs rtData through ResponseDecoder before parsing
					// it as a JSON array.
					allList.addAll(InvoiceJsonParser.parseDetails(new JSONArray(ResponseDecoder.decode(result.getString("rtData")))));
					break;
				case 2:
					if(pageNo==1)failedList.clear();
					failedList.addAll(InvoiceJsonParser.parseSummaries(new JSONArray(result.getString("rtData"))));
					break;
				}
				adapter.notifyDataSetChanged();
				listView.setPullLoadEnable(true);
			}else if(result.getString("rtCode").equals("23")){
				AppConfig.reLogin(context, new PurchaseCallback(this));
			}else if(result.getString("rtCode").equals("24")){
				// "24" steps the page back and shows the footer notice with load-more off, e.g. a
				// load-more of page 4 answered this way leaves pageNo at 3.
				pageNo--;
				showFooter();
			}else{
				// A failed load-more steps the page back, so the next one asks for the same page.
				if(pageNo>1)pageNo--;
				activity.showToast(getString(R.string.not_get));
			}
			// Every branch, including the parse-failure path below, hides the spinner and stops
			// the list indicators.
			progressBar.setVisibility(View.GONE);
			stopRefreshing();
		} catch (JSONException e) {
			e.printStackTrace();
			if(pageNo>1)pageNo--;
			activity.showToast(getString(R.string.not_get));
			progressBar.setVisibility(View.GONE);
			stopRefreshing();
		}
	}
	
	@Override
	public void onError(int requestId, String url, Object tag,Exception exception, int responseCode, long networkMillis) {
		// A network failure rolls back a load-more the same way, e.g. pageNo 3 goes back to 2,
		// while a failed page 1 stays at 1.
		if(pageNo>1)pageNo--;
		ErrorHandler.handle(context, exception);
		progressBar.setVisibility(View.GONE);
		stopRefreshing();
	}

	@Override
	public void onRefresh() {
		if(NetworkUtils.isNetworkAvailable(context)){
			// hideFooter re-enables load-more even if a "24" answer had turned it off.
			pageNo=1;
			hideFooter();
			loadFirstPage();
		}else{
			activity.showToast(getString(R.string.wlts));
			stopRefreshing();
		}
	}

	@Override
	public void onLoadMore() {
		if(NetworkUtils.isNetworkAvailable(context)){
			// The page is raised before sending and lowered again on failure, so the next pull
			// asks for the same page.
			pageNo++;
			switch(tabIndex){
			case 0:
				requestPendingInvoices(pageNo);
				break;
			case 1:
				requestAllInvoices(pageNo);
				break;
			case 2:
				requestFailedInvoices(pageNo);
				break;
			}
		}else{
			activity.showToast(getString(R.string.wlts));
			stopRefreshing();
		}
	}	


}
