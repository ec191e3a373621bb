/*
 * Shows the income invoice list from the local store and syncs it with the server. Startup appends
 * the first local page and posts a request whose start value comes from the newest stored insert
 * time; onResponse saves returned invoices, clears the list and reloads the current local page.
 * pageNo is shared state: pull-to-refresh resets it to 1 and fetches again, while load-more
 * increments it and appends the next local page without any network call.
 */
package com.meltavan.mutation.android.client.activity.income;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.adapter.InvoiceAdapter;
import com.meltavan.mutation.android.client.adapter.Refreshable;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.data.parser.InvoiceJsonParser;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.ResponseDecoder;
import com.meltavan.mutation.android.client.util.UIHelper;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.meltavan.mutation.android.client.controls.XListView;
import com.meltavan.mutation.android.client.controls.LoadListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入页面
 * 
 */
public class InvoiceIncomeActivity extends BaseActivity implements
		Refreshable, HttpCallback<String>, LoadListener {

	/**
	 * Set to this at the start of initViews; fetching and local queries need it set first.
	 */
	Context context;

	private XListView listView;

	private ProgressBar progressBar;
	
	private InvoiceAdapter adapter;

	/**
	 * Wrapped by adapter; onResponse clears it and appendLocalPage adds pages to it.
	 */
	List<InvoiceDetail> invoices = new ArrayList<InvoiceDetail>();
	private LinearLayout footerView;
	private RelativeLayout emptyView;

	/**
	 * Page number passed with AppConfig.pageSize to the local query.
	 */
	int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_income);

		initViews();
	}

	/**
	 * 有网络时向服务器请求发票数据，否则提示并停止刷新
	 */
	private void fetchInvoices(int pageNo) {
		// Offline, no request is sent; the spinner hides and the pull-to-refresh state ends at
		// once.
		if (NetworkUtils.isNetworkAvailable(context)) {
			Request request = new HttpRequest(AppConfig.getInvoiceUrl(),
					RequestMethod.POST);
			request.add("token", AppConfig.getToken());
			String insertTime = AccountStore.getLatestInsertTime(InvoiceIncomeActivity.this, 0);
			Log.d("tag", "InsertTime=" + insertTime);
			// The last three characters are dropped before sending, so a value of length 13 goes
			// out as its first 10; an empty value is sent empty.
			insertTime = insertTime.equals("") ? "" : insertTime.substring(0, insertTime.length() - 3);
			request.add("start", insertTime);
			request.add("flag", 0);
			// Request code 0 with this activity as callback, so the outcome arrives in onResponse
			// or onError.
			RequestManager.getInstance().send(context, 0, request, this, null,
					true);

		} else {

			if (progressBar != null) {

				progressBar.setVisibility(View.GONE);
			}
			showToast(getString(R.string.network_not_connected));
			/** listview停止刷新 */
			stopRefresh();
		}

	}

	@SuppressLint("InflateParams")
	private void initViews() {
		context = this;
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.listview_footer, null);

		// The empty view lives inside the footer, so showing it leaves loaded rows in place.
		emptyView = (RelativeLayout) footerView.findViewById(R.id.emptyView);

		listView = (XListView) findViewById(R.id.invoice_income);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		findViewById(R.id.add_image_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
		initTitleBar(R.string.home_invoice_income);
		listView.setXListViewListener(this);

		/** listview添加footview */
		listView.addFooterView(footerView, null, false);

		adapter = new InvoiceAdapter(invoices, context,this);
		listView.setAdapter(adapter);
		/** 关闭上拉加载 */
		listView.setPullLoadEnable(false);
		/** 加载进度条 */
		progressBar.setVisibility(View.VISIBLE);
		// Stored invoices for page 1 are shown before the network answer arrives; the response
		// later replaces them.
		appendLocalPage();

		fetchInvoices(pageNo);

		/**点击事件，查看发票详细 */
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position - 1 maps list rows to invoices, so the first invoice is expected at
				// position 1.
				UIHelper.showInvoiceDetail(InvoiceIncomeActivity.this,
						invoices.get(position - 1),1);
			}
		});

	}

	/**查询收入数据*/
	private List<InvoiceDetail> queryLocalInvoices() {

		// Returns only page pageNo, not every page up to it; appendLocalPage accumulates them.
		return AccountStore.queryInvoices(context, 0, AppConfig.pageSize, pageNo);
	}

	/**
	 * 客户端和服务端通信结束后，停止刷新
	 */
	private void stopRefresh() {

		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	private void showEmptyView() {

		emptyView.setVisibility(View.VISIBLE);
		listView.setPullLoadEnable(false);
	}

	private void hideEmptyView() {

		emptyView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
	}

	/**
	 * Only rtCode "0" stores new invoices; "23" hands off to token-expiry handling. Every branch
	 * clears the list, which then takes the current local page. hideEmptyView runs afterwards,
	 * undoing any empty view shown by that reload and re-enabling load-more. A JSONException is
	 * reported and hides the spinner, as onError does.
	 */
	@Override
	public void onResponse(int requestCode, Response<String> response) {

		Log.i("mingo", "invoice response=" + response.get());

		JSONObject result;
		try {
			result = new JSONObject(response.get());
			Log.i("mingo", "invoice result=" + result.toString());
			if (result != null && result.optString("rtCode") != null
					&& result.optString("rtCode").equals("0")) {

				invoices.clear();
				// rtData passes through ResponseDecoder before it is parsed as a JSON array.
				JSONArray jsonArray = new JSONArray(
						ResponseDecoder.decode(result
								.getString("rtData")));
				List<InvoiceDetail> invoiceDetails = InvoiceJsonParser
						.parseDetails(jsonArray);

				// Saved with type 0, the value queryLocalInvoices reads, so appendLocalPage below
				// picks them up.
				AccountStore.saveInvoices(context, invoiceDetails, 0);
				Log.d("InvoiceIncomeActivity", invoices.toString());
			} else if (result.optString("rtCode").equals("23")) {
				// 登录已失效
				invoices.clear();
				AppConfig.handleTokenExpired(context,
						new TokenExpiredHandler(InvoiceIncomeActivity.this));

			} else if (result.optString("rtCode").equals("24")) {

				invoices.clear();
				
			}else {
				invoices.clear();
				showToast(getString(R.string.network_exception));
			}

			appendLocalPage();
			/** progressBar停止加载 */
			progressBar.setVisibility(View.GONE);
			stopRefresh();
			hideEmptyView();

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("tag", "e=" + e);
			ErrorHandler.handle(context, e);
			progressBar.setVisibility(View.GONE);
		}

	}

	@Override
	public void onError(int requestCode, String url, Object tag,
			Exception e, int responseCode, long networkMillis) {

		// Only the spinner is hidden here; the pull-to-refresh state is left as is.
		ErrorHandler.handle(context, e);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The response replaces the list with page 1.
		pageNo = 1;
		hideEmptyView();
		fetchInvoices(pageNo);

	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {

		// Paging uses only the local store. If the next page is empty, appendLocalPage shows the
		// empty view and disables load-more.
		pageNo++;
		appendLocalPage();

		stopRefresh();

	}

	/**
	 * 获得本地数据库保存的数据
	 */
	public void appendLocalPage() {

		if (invoices != null) {

			List<InvoiceDetail> invoiceDetails = queryLocalInvoices();

			// An empty page adds nothing and shows the empty view, which also disables load-more.
			if (invoiceDetails.size() > 0) {

				invoices.addAll(invoiceDetails);
				Log.d("tag", "ListView更新");
				adapter.notifyDataSetChanged();

			} else {

				showEmptyView();
			}

		}

	}

}
