/*
 * Shows one invoice search tab (waiting, detailed or refused, chosen by tabType) as a pull-to-load
 * list read page by page from the local AccountStore. onCreateView picks the adapter for the tab,
 * marks the fragment prepared and calls lazyLoad, which reloads page one when the tab's list is
 * empty or its shared AppConfig refresh flag is set. Page loads append store rows into the list
 * the adapter wraps and notify it; onLoadMore advances pageNo. onResponse saves a server reply's
 * invoices to the store, clears the matching flag and re-reads the current page.
 */
package com.meltavan.mutation.android.client.fragment.search.invoice;

import android.annotation.SuppressLint;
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
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.model.InvoiceSummary;
import com.meltavan.mutation.android.client.activity.search.invoice.InvoiceSearchActivity;
import com.meltavan.mutation.android.client.adapter.AbnormalInvoiceAdapter;
import com.meltavan.mutation.android.client.adapter.DetailInvoiceAdapter;
import com.meltavan.mutation.android.client.adapter.InvoiceSummaryAdapter;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.data.parser.InvoiceJsonParser;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.ResponseDecoder;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.controls.XListView;
import com.meltavan.mutation.android.client.controls.LoadListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceSearchFragmentWithDatabase extends LazyFragment implements
		HttpCallback<String>, LoadListener {

	/**
	 * Assigned in onCreateView from the parent's host, so methods using it need the view to have
	 * been created.
	 */
	InvoiceSearchActivity activity;
	/**
	 * The adapters hold these lists by reference, so clearing or adding followed by
	 * notifyDataSetChanged is how rows change on screen; only the list matching tabType is filled.
	 */
	public List<InvoiceDetail> detailedInvoices = new ArrayList<InvoiceDetail>();
	public List<InvoiceSummary> waitingInvoices = new ArrayList<InvoiceSummary>();
	public List<InvoiceSummary> refusedInvoices = new ArrayList<InvoiceSummary>();
	private RelativeLayout emptyView;
	private LinearLayout footerView;
	public BaseAdapter adapter;
	private ProgressBar progressBar;
	private XListView listView;

	private InvoiceSearchMainFragment parentFragment;
	/**
	 * Set only after the list and adapter exist; lazyLoad does nothing while it is false.
	 */
	private boolean prepared = false;

	/**
	 * Ends both pull states and sets the last-refresh label to a fixed text.
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * 0 - waiting
	 * 
	 * 1 - detailed
	 * 
	 * 2 - refused
	 */
	int tabType;
	private String taxpayerId;
	/**
	 * One-based page shared by refresh, load-more and onResponse; a refresh sets it back to 1.
	 */
	int pageNo = 1;
	/**
	 * Passed unchanged into each store query as the search filter.
	 */
	private String keyword = "";

	public InvoiceSearchFragmentWithDatabase(
			InvoiceSearchMainFragment parentFragment, int tabType, String keyword) {
		this.tabType = tabType;
		this.keyword = keyword;
		this.parentFragment = parentFragment;
		// Read once here, so a later change to AppConfig.taxpayerId does not reach an existing
		// page.
		taxpayerId = AppConfig.taxpayerId;
	}

	/**
	 * With the empty tip showing there is nothing to page, so pull-to-load is turned off;
	 * hideEmptyView turns it back on.
	 */
	private void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
		listView.setPullLoadEnable(false);
	}

	private void hideEmptyView() {
		emptyView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
	}

	/**
	 * Reload the first page of the current tab.
	 */
	private void refreshCurrentTab() {
		// Reset before the connectivity check, so even offline the next load-more asks for page 2.
		pageNo = 1;
		// Only connectivity is checked here; the page itself is read from the local store.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			switch (tabType) {
			case 0:
				loadWaitingPage(pageNo);
				break;
			case 1:
				loadDetailedPage(pageNo);
				break;
			case 2:
				loadRefusedPage(pageNo);
				break;
			default:
				break;
			}
		}else{
			activity.showToast(getString(R.string.no_connection));
		}
	}

	private void loadDetailedPage(int page) {
		// Page 1 replaces the list and later pages append: from pageNo 1, one load-more asks for
		// page 2 and its rows follow page 1's.
		if (page == 1) {
			detailedInvoices.clear();
		}
		List<InvoiceDetail> list = AccountStore.queryDetails(activity,
				taxpayerId, page, 1,keyword);
		// An empty later page also shows the empty tip and stops pull-to-load, while rows from
		// earlier pages stay.
		if (list.size() > 0) {
			detailedInvoices.addAll(list);
			hideEmptyView();
		} else {
			showEmptyView();
		}
		adapter.notifyDataSetChanged();
	}

	private void loadWaitingPage(int page) {
		if (page == 1) {
			waitingInvoices.clear();
		}
		List<InvoiceSummary> list = AccountStore.querySummaries(activity,
				taxpayerId, page, 0,keyword);
		if (list.size() > 0) {
			waitingInvoices.addAll(list);
			hideEmptyView();
		} else {
			showEmptyView();
		}
		adapter.notifyDataSetChanged();
	}

	private void loadRefusedPage(int page) {
		if (page == 1) {
			refusedInvoices.clear();
		}
		List<InvoiceSummary> list = AccountStore.querySummaries(activity,
				taxpayerId, page, 2,keyword);
		if (list.size() > 0) {
			refusedInvoices.addAll(list);
			hideEmptyView();
		} else {
			showEmptyView();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void lazyLoad() {
		Log.i("tag", "invoicelist lazyload");

		// visible comes from LazyFragment; nothing loads until the views exist and the page is
		// visible.
		if (!prepared || !visible) {
			Log.i("tag", "!isPrepared || !isVisible");
		} else {
			// Each tab reloads when its list is empty or its shared flag is set; pull-to-load is
			// turned off first and comes back through hideEmptyView once rows arrive.
			if (tabType == 0
					&& (waitingInvoices.size() <= 0 || AppConfig.needRefreshWaiting)) {// 等待页，数据为0或者需要刷新
				listView.setPullLoadEnable(false);
				refreshCurrentTab();
			} else if (tabType == 1
					&& (detailedInvoices.size() <= 0 || AppConfig.needRefreshDetail)) {
				listView.setPullLoadEnable(false);
				refreshCurrentTab();
			} else if (tabType == 2
					&& (refusedInvoices.size() <= 0 || AppConfig.needRefreshRefused)) {
				listView.setPullLoadEnable(false);
				refreshCurrentTab();
			} else {// 无需刷新，只是切换
				// A tab already holding rows is only switched to, and pull-to-load follows whether
				// the empty tip is showing.
				listView.setPullLoadEnable(emptyView.getVisibility() != View.VISIBLE);
			}
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity must be an InvoiceSearchActivity, or this cast throws.
		activity = (InvoiceSearchActivity) parentFragment.getActivity();

		View layout = inflater.inflate(R.layout.fragment_invoice_search_detail,
				container, false);
		listView = (XListView) layout.findViewById(R.id.list);
		progressBar = (ProgressBar) layout.findViewById(R.id.progress);
		// add footer for empty tip view
		footerView = (LinearLayout) inflater.inflate(
				R.layout.invoice_list_footer, null);
		// The empty tip sits in a non-selectable footer, so it appears below the list rather than
		// replacing it.
		emptyView = (RelativeLayout) footerView.findViewById(R.id.empty_tip);
		listView.addFooterView(footerView, null, false);
		// Pull-to-refresh stays off; pull-to-load stays off until a page with rows calls
		// hideEmptyView.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		switch (tabType) {
		case 0:
			adapter = new InvoiceSummaryAdapter(activity, waitingInvoices);
			listView.setOnItemClickListener(new WaitingInvoiceClickListener(this));
			break;
		case 1:
			adapter = new DetailInvoiceAdapter(activity, detailedInvoices);
			listView.setOnItemClickListener(new DetailedInvoiceClickListener(this));
			break;
		case 2:
			// The refused tab gets no item click handler.
			adapter = new AbnormalInvoiceAdapter(activity, refusedInvoices);
			break;
		default:
			break;
		}
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Set before lazyLoad so a page already visible loads right away.
		prepared = true;
		lazyLoad();
		return layout;
	}

	@Override
	public void onResponse(int what, Response<String> hr) {

		try {
			JSONObject response = new JSONObject(hr.get());
			Log.i("tag", "invoice result:" + response.toString());

			// On code "0" the reply is parsed, saved to the store, and page pageNo is then re-read
			// from the store, so the list shows store contents rather than the raw reply.
			if (response != null && response.getString("rtCode") != null
					&& response.getString("rtCode").equals("0")) {
				switch (tabType) {
				case 0:
					waitingInvoices.clear();
					List<InvoiceSummary> waiting = InvoiceJsonParser
							.parseSummaries(new JSONArray(response
									.getString("rtData")));
					AccountStore.saveSummaries(activity, waiting);
					waitingInvoices.addAll(AccountStore.querySummaries(activity,
							taxpayerId, pageNo, 0,keyword));
					// Clearing the flag stops lazyLoad and onResume from reloading this tab again.
					AppConfig.needRefreshWaiting = false;
					break;
				case 1:
					detailedInvoices.clear();
					List<InvoiceDetail> details = InvoiceJsonParser
							.parseDetails(new JSONArray(ResponseDecoder.decode(response.getString("rtData"))));
					AccountStore.saveInvoices(activity, details, 1);
					detailedInvoices.addAll(AccountStore.queryDetails(activity,
							taxpayerId, pageNo, 1,keyword));
					AppConfig.needRefreshDetail = false;
					break;
				case 2:
					refusedInvoices.clear();
					List<InvoiceSummary> refused = InvoiceJsonParser
							.parseSummaries(new JSONArray(response
									.getString("rtData")));
					AccountStore.saveSummaries(activity, refused);
					refusedInvoices.addAll(AccountStore.querySummaries(activity,
							taxpayerId, pageNo, 2,keyword));
					AppConfig.needRefreshRefused = false;
					break;
				default:
					break;
				}
				adapter.notifyDataSetChanged();
				hideEmptyView();
			} else if (response.getString("rtCode").equals("23")) {
				// 登陆过期
				AppConfig.handleSessionExpired(activity, new RefreshAfterLoginCallback(
						this));
			} else if (response.getString("rtCode").equals("24")) {
				// 没有数据了
				switch (tabType) {
				// On code "24" nothing is saved; each tab re-reads page pageNo from the store,
				// shows the empty tip if that gives no rows, and clears its flag.
				case 0:
					waitingInvoices.clear();
					List<InvoiceSummary> waiting = AccountStore.querySummaries(
							activity, taxpayerId, pageNo, 0,keyword);
					this.waitingInvoices.addAll(waiting);
					if (waiting.size() <= 0) {
						showEmptyView();
					} else {
						hideEmptyView();
					}
					AppConfig.needRefreshWaiting = false;
					break;
				case 1:
					detailedInvoices.clear();
					List<InvoiceDetail> details = AccountStore
							.queryDetails(activity, taxpayerId, pageNo, 1,keyword);
					this.detailedInvoices.addAll(details);
					if (details.size() <= 0) {
						showEmptyView();
					} else {
						hideEmptyView();
					}
					AppConfig.needRefreshDetail = false;
					break;
				case 2:
					refusedInvoices.clear();
					List<InvoiceSummary> refused = AccountStore.querySummaries(
							activity, taxpayerId, pageNo, 2,keyword);
					this.refusedInvoices.addAll(refused);
					if (refused.size() <= 0) {
						showEmptyView();
					} else {
						hideEmptyView();
					}
					AppConfig.needRefreshRefused = false;
					break;
				default:
					break;
				}
				adapter.notifyDataSetChanged();
			} else {
				// Any other code shows an error toast and stops paging.
				activity.showToast(getString(R.string.data_error));
				listView.setPullLoadEnable(false);
			}
			// Reached after every handled code, so the progress bar and pull animations end
			// whatever the outcome.
			progressBar.setVisibility(View.GONE);
			finishRefresh();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int what, String url, Object tag, Exception e,
			int responseCode, long networkMillis) {
		// Same cleanup as onResponse after ErrorHandler reports the exception.
		ErrorHandler.handle(activity, e);
		progressBar.setVisibility(View.GONE);
		finishRefresh();
	}

	@Override
	public void onRefresh() {
		// Offline, only the pull animation is ended, so the header does not keep spinning.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			pageNo = 1;
			hideEmptyView();
			refreshCurrentTab();
		} else {
			activity.showToast(getString(R.string.no_connection));
			finishRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		Log.i("tag", "loadmore");
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// Incremented before loading, so from page 1 this appends page 2; offline pageNo is
			// left as it was.
			pageNo++;
			switch (tabType) {
			case 0:
				loadWaitingPage(pageNo);
				break;
			case 1:
				loadDetailedPage(pageNo);
				break;
			case 2:
				loadRefusedPage(pageNo);
				break;
			default:
				break;
			}
		} else {
			activity.showToast(getString(R.string.no_connection));
			finishRefresh();
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Only the waiting and refused tabs reload here; the detailed tab reloads only through
		// lazyLoad.
		if(tabType == 0 && AppConfig.needRefreshWaiting){
			Log.i("tag", "search waiting resume");
			refreshCurrentTab();
		}
		if(tabType == 2 && AppConfig.needRefreshRefused){
			Log.i("tag", "search refuse resume");	
			refreshCurrentTab();		
		}
 
	}
}
