/*
 * Shows one tab of an invoice list inside a pull-to-refresh XListView, with tabType choosing the
 * tab: 0 and 2 are summaries filtered by status, and 1 is detail records. Page 1 is fetched from
 * the server. onResponse passes the parsed rtData to AccountStore, and the save callback then
 * fills the tab's list, adapter, footer and progress bar. Later pages, reached through onLoadMore,
 * are read from AccountStore's local tables instead of the network. The static AppConfig refresh
 * flags are shared state: lazyLoad and onResume reload a tab while its flag is set, and a
 * successful load clears it.
 */
package com.meltavan.mutation.android.client.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meltavan.mutation.android.client.AccountChangeListener;
import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.LazyFragment;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceDetailActivity;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceListActivity;
import com.meltavan.mutation.android.client.adapter.DetailInvoiceAdapter;
import com.meltavan.mutation.android.client.adapter.AbnormalInvoiceAdapter;
import com.meltavan.mutation.android.client.adapter.InvoiceSummaryAdapter;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.db.DatabaseCallback;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.model.InvoiceSummary;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.ResponseDecoder;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.meltavan.mutation.android.client.session.parser.InvoiceJsonParser;
import com.meltavan.mutation.android.client.widget.xlistview.XListView;
import com.meltavan.mutation.android.client.widget.xlistview.XListViewListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表chile 页
 * 
 * 
 */
public class InvoiceListFragmentWithDatabase extends LazyFragment implements
		HttpCallback<String>, XListViewListener {

	/**
	 * Shown while page 1 is in flight and hidden again by the response, error and save callbacks.
	 */
	ProgressBar progressBar;

	/**
	 * Built in onCreateView over the list for the current tabType. The loaders change that list
	 * and then call notifyDataSetChanged.
	 */
	public BaseAdapter adapter;

	/**
	 * Rows for tab 1, filled by loadTypeOne and by the response paths in onResponse.
	 */
	public List<InvoiceDetail> jInvoices = new ArrayList<InvoiceDetail>();

	/**
	 * Rows for tab 0, the summaries queried with status 0.
	 */
	public List<InvoiceSummary> zeroStatusInvoices = new ArrayList<InvoiceSummary>();

	/**
	 * Rows for tab 2, the summaries queried with status 2.
	 */
	public List<InvoiceSummary> twoStatusInvoices = new ArrayList<InvoiceSummary>();

	/**
	 * Current page number. A value of 1 sends the loaders to the network branch, and onLoadMore
	 * raises it so that pages 2 and up come from the database.
	 */
	int page = 1;

	/**
	 * 视图是否已经初初始化
	 */
	private boolean isPrepared;

	/**
	 * 是否是第一次加载
	 */
	private boolean firstLoad = true;
	/**
	 * 展现空页面的脚页
	 */
	private LinearLayout footerView;
	/**
	 * The hint inside footerView. Its visibility also records whether the last load came back
	 * empty, and lazyLoad reads it to decide whether load-more may be turned back on.
	 */
	private RelativeLayout footerHint;
	/**
	 * 销售单的类型
	 */
	int tabType;
	Context context;
	private XListView listView;

	InvoiceListActivity activity;

	/**
	 * page size
	 */
	int pageSize;

	/**
	 * Public no-argument constructor, as Android requires for fragment re-creation; it assigns no
	 * fields.
	 */
	public InvoiceListFragmentWithDatabase() {
	}

	/**
	 * tabType picks which list, adapter, request and database query the fragment uses. pageSize is
	 * read from AppConfig once, here.
	 */
	public InvoiceListFragmentWithDatabase(Context context,
			int tabType) {

		this.tabType = tabType;
		this.context = context;
		pageSize = AppConfig.pageSize;
	}

	/**
	 * 重置下拉刷新与翻页
	 */
	final void finishLoading() {
		// Stops both the pull-down and the load-more indicators, since either gesture can lead
		// here, and sets the refresh time to a fixed label.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * 展现空页面
	 */
	private void showEmptyFooter() {
		// Turning off pull-load stops onLoadMore from asking for more pages once a page comes back
		// empty.
		footerHint.setVisibility(View.VISIBLE);
		listView.setPullLoadEnable(false);
	}

	/**
	 * 隐藏空页面
	 * 
	 */
	final void hideEmptyFooter() {
		// Turns pull-load back on, so a non-empty page lets the user fetch the next one.
		footerHint.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
	}

	/**
	 * 更新销售单
	 */
	private void refreshData() {
		// Resetting to 1 is what sends the loaders below to their network branch.
		page = 1;
		if (NetworkUtils.isNetworkAvailable(context)) {
			// Each case pairs a tab with its loader; a tabType outside 0 to 2 loads nothing.
			switch (tabType) {
			case 0:
				loadStatusZero(page);
				break;
			case 1:
				loadTypeOne(page);
				break;
			case 2:
				loadStatusTwo(page);
				break;
			default:
				break;
			}
		} else {
			activity.showMessage(getString(R.string.network_unable));
		}
	}

	/**
	 * 读取销售单列表
	 */
	private void loadTypeOne(int page) {

		// 如果是第一页，就获取网络数据，否则从数据库里读取
		if (page == 1) {

			Request request = new HttpRequest(
					AppConfig.getDetailListUrl(),
					RequestMethod.POST);
			request.add(buildTypeOneParams(this.page));
			// Request id 0 is not read back later; onResponse branches on tabType, not on this id.
			RequestManager.getInstance().send(context, 0, request, this, null, true);

		} else {

			// Later pages come from the local table filled by the page-1 response. For example,
			// the first load-more after a refresh raises page from 1 to 2 and passes 2 here, and
			// the rows returned are appended after those already shown.
			List<InvoiceDetail> invoices = AccountStore.queryDetails(context, 1,
					pageSize, page);

			// An empty page shows the empty footer, which also turns off load-more.
			if (invoices.size() > 0) {
				jInvoices.addAll(invoices);
				hideEmptyFooter();
			} else {
				showEmptyFooter();
			}
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 构造请求参数
	 */
	private Map<String, String> buildTypeOneParams(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppConfig.getToken());
		// The stored start time for kind 1 is sent without its last three characters, so a
		// 13-digit value goes out as its first 10 digits. An empty stored value is sent as empty.
		String start = AccountStore.getDetailStartTime(context, 1);
		params.put("start", start.equals("") ? "" : start.substring(0,
				start.length() - 3));
		params.put("flag", "1");
		return params;
	}

	/**
	 * 读取销售单列表
	 */
	private void loadStatusZero(int page) {

		// 如果是第一页，就获取网络数据，否则从数据库里读取
		if (page == 1) {

			// Same request shape as tab 1, but with the summary URL and request id 1.
			Request request = new HttpRequest(
					AppConfig.getSummaryListUrl(),
					RequestMethod.POST);
			request.add(buildStatusZeroParams(this.page));
			RequestManager.getInstance().send(context, 1, request, this, null, true);

		} else {
			// Status 0 is passed as the last argument so that only tab 0 rows come back.
			List<InvoiceSummary> invoices = AccountStore.querySummaries(context,
					pageSize, page, 0);
			if (invoices.size() > 0) {
				zeroStatusInvoices.addAll(invoices);
				hideEmptyFooter();
			} else {
				showEmptyFooter();
			}
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 构造请求参数
	 */
	private Map<String, String> buildStatusZeroParams(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppConfig.getToken());
		// Trimmed the same way as in buildTypeOneParams, but using the summary start time stored
		// for status 0.
		String start = AccountStore.getSummaryStartTime(context, 0);
		params.put("start", start.equals("") ? "" : start.substring(0,
				start.length() - 3));
		// 状态为0的订单
		params.put("status", "0");
		return params;
	}

	/**
	 * 读取状态为2的销售单列表
	 */
	private void loadStatusTwo(int page) {

		// 如果是第一页，就获取网络数据，否则从数据库里读取
		if (page == 1) {

			// Same as loadStatusZero, with status 2 in both the request and the database query.
			Request request = new HttpRequest(
					AppConfig.getSummaryListUrl(),
					RequestMethod.POST);
			request.add(buildStatusTwoParams(this.page));
			RequestManager.getInstance().send(context, 2, request, this, null, true);

		} else {
			List<InvoiceSummary> invoices = AccountStore.querySummaries(context,
					pageSize, page, 2);
			if (invoices.size() > 0) {
				twoStatusInvoices.addAll(invoices);
				hideEmptyFooter();
			} else {
				showEmptyFooter();
			}
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 构造请求参数
	 */
	private Map<String, String> buildStatusTwoParams(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppConfig.getToken());
		String start = AccountStore.getSummaryStartTime(context, 2);
		params.put("start", start.equals("") ? "" : start.substring(0,
				start.length() - 3));
		// 状态为2的订单
		params.put("status", "2");
		return params;
	}

	@Override
	protected void lazyLoad() {

		Log.i("tag", "invoicelist lazyload");

		// Both flags must hold: the views exist only after onCreateView sets isPrepared, and a hidden
		// tab must not load.
		if (!isPrepared || !visible) {
			Log.i("tag", "!isPrepared || !isVisible");
			return;
		}

		// A tab reloads when its list is empty or its AppConfig refresh flag is set. The loading
		// state hides the empty hint and blocks load-more until the response arrives.
		if (tabType == 0 && (zeroStatusInvoices.size() <= 0 || AppConfig.refreshStatusZero)) {

			progressBar.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
			footerHint.setVisibility(View.GONE);
			refreshData();

		} else if (tabType == 1 && (jInvoices.size() <= 0 || AppConfig.refreshTypeOne)) {
			progressBar.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
			footerHint.setVisibility(View.GONE);
			refreshData();

		} else if (tabType == 2 && (twoStatusInvoices.size() <= 0 || AppConfig.refreshStatusTwo)) {

			progressBar.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
			footerHint.setVisibility(View.GONE);
			refreshData();

		} else {
			progressBar.setVisibility(View.GONE);
			// Nothing to load: load-more is turned back on unless the empty hint is showing, so a
			// list with no more pages stays closed.
			listView.setPullLoadEnable(footerHint.getVisibility() != View.VISIBLE);
		}

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.i("tag", "onCreateView");

		// The cast means only InvoiceListActivity can host this fragment; its showMessage is used
		// by the error paths.
		activity = (InvoiceListActivity) getActivity();

		View view = inflater.inflate(R.layout.invoice_list_item2, container,
				false);

		// 实例化listview
		listView = (XListView) view.findViewById(R.id.invoice_list_view);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

		// 加载listview的脚页
		footerView = (LinearLayout) inflater.inflate(
				R.layout.list_footer_invoice, null);

		// 禁止listview点击脚页的效果
		footerHint = (RelativeLayout) footerView
				.findViewById(R.id.empty_footer);
		// Passing false makes the footer unselectable, so taps on it never reach the item
		// listener.
		listView.addFooterView(footerView, null, false);
		// Load-more stays off until a first page arrives and hideEmptyFooter turns it on.
		listView.setPullLoadEnable(false);

		/**
		 * 将数据填充到adapter
		 */
		switch (tabType) {
		case 0:
			adapter = new InvoiceSummaryAdapter(context, zeroStatusInvoices);

			// The tapped position is shifted down by one before the list is indexed, so a tap at
			// position 1 opens zeroStatusInvoices.get(0).
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// 直接取出 invoice列表的数据
					InvoiceSummary summary = zeroStatusInvoices
							.get(position - 1);

					Intent intent = new Intent(activity,
							InvoiceDetailActivity.class);
					// The summary goes to InvoiceDetailActivity under the extra key
					// invoiceSummary; tab 1 uses the key invoice instead.
					intent.putExtra("invoiceSummary", summary);
					activity.startActivity(intent);
				}
			});

			break;
		case 1:
			adapter = new DetailInvoiceAdapter(context, jInvoices);

			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					InvoiceDetail detail = jInvoices.get(position-1);
					Intent intent = new Intent(activity,
							InvoiceDetailActivity.class);
					intent.putExtra("invoice", detail);
					activity.startActivity(intent);
				}
			});

			break;
		case 2:
			// Tab 2 sets no item click listener, so tapping its rows opens nothing.
			adapter = new AbnormalInvoiceAdapter(context, twoStatusInvoices);
			break;
		default:
			break;
		}
		listView.setAdapter(adapter);

		// 设置listview下拉和翻页监听
		listView.setXListViewListener(this);

		// Set last, so lazyLoad, which checks this flag, never touches the views before they
		// exist.
		isPrepared = true;

		return view;
	}

	@Override
	public void onResponse(int what, Response<String> response) {
		try {
			// A body that is not a JSON object throws JSONException and is handled by the catch
			// below.
			JSONObject result = new JSONObject(response.get());
			Log.i("tag", "invoice result:" + result.toString());
			// rtCode 0 means success. Codes 23 and 24 are handled below, and any other code is
			// reported as a JSON error.
			if (result != null && result.getString("rtCode") != null
					&& result.getString("rtCode").equals("0")) {

				switch (tabType) {
				case 0:
					// The list is cleared first and refilled in the save callback, so the rows
					// shown are the list AccountStore passes to onSuccess.
					zeroStatusInvoices.clear();

					AccountStore.saveSummaries(activity, 
							InvoiceJsonParser.parseSummaries(new JSONArray(
									result.getString("rtData"))),
							new DatabaseCallback<List<InvoiceSummary>>() {

								@Override
								public void onSuccess(List<InvoiceSummary> t) {
									zeroStatusInvoices.addAll(t);

									if (t.size() <= 0) {
										showEmptyFooter();
									} else {
										hideEmptyFooter();
									}

									adapter.notifyDataSetChanged();
									progressBar.setVisibility(View.GONE);
									finishLoading();
									// Clearing the flag stops onResume and lazyLoad from reloading this
									// tab until the flag is set again.
									AppConfig.refreshStatusZero = false;
								}

								@Override
								public void onFailure() {
									// A failed save leaves the list empty, because it was cleared
									// before the save, and shows the empty footer.
									showEmptyFooter();
									adapter.notifyDataSetChanged();
									progressBar.setVisibility(View.GONE);
									finishLoading();
								}
							});

					break;

				case 1:
					jInvoices.clear();
					// For tab 1, rtData first goes through ResponseDecoder.decode before parsing.
					// The details are saved under kind 1, the same kind loadTypeOne reads back.
					AccountStore.saveDetails(activity,
							InvoiceJsonParser.parseDetails(new JSONArray(
									ResponseDecoder.decode(result
											.getString("rtData")))), 1,
							new DatabaseCallback<List<InvoiceDetail>>() {

								@Override
								public void onSuccess(List<InvoiceDetail> t) {
									jInvoices.addAll(t);

									if (t.size() <= 0) {
										showEmptyFooter();
									} else {
										hideEmptyFooter();
									}

									adapter.notifyDataSetChanged();
									progressBar.setVisibility(View.GONE);
									finishLoading();
									AppConfig.refreshTypeOne = false;
								}

								@Override
								public void onFailure() {
									showEmptyFooter();
									adapter.notifyDataSetChanged();
									progressBar.setVisibility(View.GONE);
									finishLoading();
								}
							});

					break;

				case 2:
					twoStatusInvoices.clear();

					AccountStore.saveSummaries(activity,
							InvoiceJsonParser.parseSummaries(new JSONArray(
									result.getString("rtData"))),
							new DatabaseCallback<List<InvoiceSummary>>() {

								@Override
								public void onSuccess(List<InvoiceSummary> t) {

									twoStatusInvoices.addAll(t);

									if (t.size() <= 0) {
										showEmptyFooter();
									} else {
										hideEmptyFooter();
									}

									adapter.notifyDataSetChanged();
									progressBar.setVisibility(View.GONE);
									finishLoading();
									AppConfig.refreshStatusTwo = false;
								}

								@Override
								public void onFailure() {
									showEmptyFooter();
									adapter.notifyDataSetChanged();
									progressBar.setVisibility(View.GONE);
									finishLoading();
								}
							});
					break;
				default:
					break;
				}

			} else if (result.getString("rtCode").equals("23")) {
				// rtCode 23: once AppConfig has refreshed the token, refreshData sends the page-1
				// request again with the new token.
				AppConfig.refreshToken(context, new AccountChangeListener() {

					@Override
					public void refreshUI() {
						refreshData();
					}
				});
			} else if (result.getString("rtCode").equals("24")) {

				// rtCode 24: instead of server data, the tab shows the current page read from the
				// local table, which is page 1 after a refresh.
				switch (tabType) {
				case 0:
					zeroStatusInvoices.clear();
					List<InvoiceSummary> list = AccountStore.querySummaries(context,
							pageSize, page, 0);
					zeroStatusInvoices.addAll(list);

					if (list.size() <= 0) {
						showEmptyFooter();
					} else {
						hideEmptyFooter();
					}
					AppConfig.refreshStatusZero = false;
					break;
				case 1:
					jInvoices.clear();

					List<InvoiceDetail> invoices = AccountStore.queryDetails(context, 1,
							pageSize, page);
					jInvoices.addAll(invoices);

					if (invoices.size() <= 0) {
						showEmptyFooter();
					} else {
						hideEmptyFooter();
					}
					AppConfig.refreshTypeOne = false;
					break;
				case 2:
					twoStatusInvoices.clear();
					List<InvoiceSummary> exceptionInvoices = AccountStore.querySummaries(
							context, pageSize, page, 2);
					twoStatusInvoices.addAll(exceptionInvoices);

					if (exceptionInvoices.size() <= 0) {
						showEmptyFooter();
					} else {
						hideEmptyFooter();
					}
					AppConfig.refreshStatusTwo = false;
					break;
				default:
					break;
				}
				adapter.notifyDataSetChanged();
				progressBar.setVisibility(View.GONE);
				finishLoading();
			} else {
				// Any other rtCode turns off load-more; the list keeps its previous rows.
				activity.showMessage(getString(R.string.json_error));
				listView.setPullLoadEnable(false);
				progressBar.setVisibility(View.GONE);
				finishLoading();
			}

		} catch (JSONException e) {

			// Parse failures end up here, including a missing rtCode or rtData key, since
			// getString throws for absent keys. The list and footer keep their previous state.
			e.printStackTrace();
			activity.showMessage(getString(R.string.json_error));
			progressBar.setVisibility(View.GONE);
			finishLoading();

		}

	}

	@Override
	public void onError(int what, String url, Object tag, Exception e,
			int responseCode, long networkMillis) {

		// Network errors only clear the loading indicators; the list, footer and page number stay
		// as they were.
		ErrorHandler.handle(context, e);
		progressBar.setVisibility(View.GONE);
		finishLoading();
	}

	@Override
	public void onRefresh() {

		if (NetworkUtils.isNetworkAvailable(context)) {
			page = 1;

			// Load-more is turned back on before the reload; the response shows the empty footer
			// again if page 1 comes back empty.
			hideEmptyFooter();
			refreshData();
		} else {
			activity.showMessage(getString(R.string.network_unable));
			finishLoading();

		}
	}

	@Override
	public void onLoadMore() {
		Log.i("tag", "loadmore");

		if (NetworkUtils.isNetworkAvailable(context)) {

			// The page number is raised before loading, so after a refresh the first load-more
			// asks for page 2, which the loaders read from the database. Without a network the
			// page number stays as it was.
			page++;
			switch (tabType) {
			case 0:
				loadStatusZero(page);
				break;
			case 1:
				loadTypeOne(page);
				break;
			case 2:
				loadStatusTwo(page);
				break;
			default:
				break;
			}

		} else {

			activity.showMessage(getString(R.string.network_unable));
			finishLoading();
		}
	}

	@Override
	public void onResume() {

		super.onResume();

		// The first resume always calls lazyLoad, which still returns early unless the view is
		// prepared and visible. Later resumes reload only when this tab's refresh flag has been
		// set.
		if (firstLoad) {

			lazyLoad();

			firstLoad = false;
		} else if ((tabType == 0 && AppConfig.refreshStatusZero)
				|| (tabType == 1 && AppConfig.refreshTypeOne)
				|| (tabType == 2 && AppConfig.refreshStatusTwo)) {

			lazyLoad();

		}
	}

}
