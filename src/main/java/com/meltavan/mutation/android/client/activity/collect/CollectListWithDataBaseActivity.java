/*
 * Shows the signed-in user's collect records as a paged list backed by a local SQLCipher database.
 * A refresh posts the token and the newest local insert time to the collect-list URL. On success
 * the decoded rows are saved through AccountStore, and the first page is then read back from the
 * database, so collectList is only ever filled from database reads. Later pages come only from the
 * database, through an offset query. collectList, pageNumber and pageSize are shared by the
 * loading, callback and click code, and pageSize must be set before the first refresh.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.search.collect.CollectSearchActivity;
import com.meltavan.mutation.android.client.adapter.CollectAdapter;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.db.DatabaseHelper;
import com.meltavan.mutation.android.client.model.CollectItem;
import com.meltavan.mutation.android.client.session.UserSession;
import com.meltavan.mutation.android.client.session.parser.CollectParser;
import com.meltavan.mutation.android.client.util.DialogUtils;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.ResponseDecoder;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.meltavan.mutation.android.client.controls.XListView;
import com.meltavan.mutation.android.client.controls.LoadListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 采集列表数据库版本 */
public class CollectListWithDataBaseActivity extends BaseActivity implements
		View.OnClickListener, HttpCallback<String>, LoadListener {
	/**
	 * Wraps collectList itself, so every change to that list must be followed by
	 * notifyDataSetChanged for the rows to update.
	 */
	private CollectAdapter adapter;
	private XListView listView;
	private ProgressDialog progressDialog;
	/**
	 * Rows currently shown; filled only from loadLocalCollects results and cleared in onResponse
	 * before a first page is read back.
	 */
	ArrayList<CollectItem> collectList = new ArrayList<CollectItem>();
	/**
	 * 1-based page index; page 1 always goes to the server, and higher pages go only to the local
	 * table.
	 */
	protected int pageNumber = 1;
	/**
	 * Rows per database page, copied from AppConfig.pageSize in initViews; it is 0 until then,
	 * which would make the LIMIT query return no rows.
	 */
	private int pageSize;
	private LinearLayout footerView;
	private ImageButton searchButton;
	private RelativeLayout emptyView;

	/**
	 * Chooses the source by page. Page 1 sends request code 0, and the list is filled later in
	 * onResponse. Any other page appends rows read from the database at once and shows or hides
	 * the empty footer depending on whether that page had rows.
	 */
	private void loadData(int pageNumber) {
		if (pageNumber == 1) {
			Request request = new HttpRequest(AppConfig.getCollectListUrl(), RequestMethod.POST);
			request.add(buildParams(pageNumber));
			RequestManager.getInstance().send(this, 0, request, this, null, true);
		} else {
			List<CollectItem> localListItems = loadLocalCollects(pageNumber);
			if (localListItems.size() > 0) {
				collectList.addAll(localListItems);
				adapter.notifyDataSetChanged();
				hideEmpty();
			} else {
				// An empty page also turns pull-to-load off through showEmpty, so paging stops at
				// the end; pageNumber stays at the empty page's number.
				showEmpty();
			}
		}
	}

	/** 网络请求参数 */
	private Map<String, String> buildParams(int pageNumber) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppConfig.getToken());
		// Sends the newest stored insert time as start, or an empty string when this user has no
		// stored rows.
		map.put("start", getLatestInsertTime());
		return map;
	}

	/**
	 * Reads one page of the current user's rows, newest insert time first, using SQLite LIMIT
	 * offset,count. For example, with pageSize 10 and pageNumber 3 the offset is (3-1)*10 = 20, so
	 * rows 21 to 30 come back. Each call opens its own database handle and closes it before
	 * returning, and an empty list means the page is past the end.
	 */
	private List<CollectItem> loadLocalCollects(int pageNumber) {
		SQLiteDatabase liteDatabase = new DatabaseHelper(activityContext).getDatabase();
		List<CollectItem> list = new ArrayList<CollectItem>();
		Cursor cursor = liteDatabase
				.rawQuery(
						"select * from collect where userid = ? order by inserttime desc limit ?,?",
						new String[] {
								UserSession.getInstance(activityContext).getUserId(),
								(pageNumber - 1) * pageSize + "",
								pageSize + "" });
		Log.i("tag", cursor.getCount() + "");
		while (cursor.moveToNext()) {
			CollectItem item = new CollectItem();
			// Each value is read by column name, so these strings must match the collect table's
			// columns, including mixed-case ones such as combineId.
			item.setCombineId(cursor.getString(cursor.getColumnIndex("combineId")));
			item.setCollectId(cursor.getString(cursor.getColumnIndex("collectid")));
			item.setSellerTaxCode(cursor.getString(cursor.getColumnIndex("sellertaxcode")));
			item.setBuyerTaxCode(cursor.getString(cursor.getColumnIndex("buyertaxcode")));
			item.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
			item.setTaxAmount(cursor.getString(cursor.getColumnIndex("taxamount")));
			item.setSellerName(cursor.getString(cursor.getColumnIndex("sellername")));
			item.setSellerNamePinyin(cursor.getString(cursor.getColumnIndex("sellernamePinyin")));
			item.setSellerNameFirstPy(cursor
					.getString(cursor.getColumnIndex("sellernameFirstPy")));
			item.setBuyerName(cursor.getString(cursor.getColumnIndex("buyername")));
			item.setBuyerNamePinyin(cursor.getString(cursor.getColumnIndex("buyernamePinyin")));
			item.setBuyerNameFirstPy(cursor.getString(cursor.getColumnIndex("buyernameFirstPy")));
			item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			item.setStartDate(cursor.getString(cursor.getColumnIndex("startdate")));
			item.setEndDate(cursor.getString(cursor.getColumnIndex("enddate")));
			item.setCount(cursor.getInt(cursor.getColumnIndex("count")));
			item.setInsertTime(cursor.getString(cursor.getColumnIndex("inserttime")));
			item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			item.setFileCount(cursor.getInt(cursor.getColumnIndex("filecount")));
			item.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
			list.add(item);
		}
		liteDatabase.close();
		cursor.close();
		return list;
	}

	/** 初始化界面 */
	@SuppressLint("InflateParams")
	private void initViews() {
		// The progress dialog is only shown when nothing is listed yet; onResponse and onError
		// dismiss it.
		if (collectList.size() <= 0) {
			progressDialog = DialogUtils.createProgressDialog(activityContext, "正在加载...");
			progressDialog.show();
		}
		pageSize = AppConfig.pageSize;
		initTitleBar(R.string.title_collect_list);
		searchButton = (ImageButton) findViewById(R.id.imgBtn_right);
		searchButton.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.collect_list_view);
		// Pull-to-load stays off until hideEmpty turns it on after rows have been shown.
		listView.setPullLoadEnable(false);
		// 实例化底部布局
		footerView = (LinearLayout) LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.listview_load_more, null);
		emptyView = (RelativeLayout) footerView.findViewById(R.id.empty);
		// The footer carries the empty-state layout and is added as a non-selectable row after the
		// items, which is why item clicks must skip the position just past the last item.
		listView.addFooterView(footerView, null, false);
		refresh();
		adapter = new CollectAdapter(this, collectList);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// List positions are one ahead of collectList indexes. Position 1 is item 0, and
				// with 5 items, position 6 is the footer row, which is ignored here.
				if ((position - 1) == collectList.size()) {
					return;
				}

				CollectItem listItem = collectList.get(position - 1);

				Bundle bundle = new Bundle();
				// The whole record goes to the detail screen as a serializable extra under the key
				// collect.
				bundle.putSerializable("collect", listItem);
				Intent intent = new Intent(CollectListWithDataBaseActivity.this,
						CollectDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/** 刷新回初始状态 */
	private void refresh() {
		// Resetting to page 1 makes loadData go to the server instead of the database.
		pageNumber = 1;
		loadData(pageNumber);
	}

	/** 获取本地数据库中最新采集数据的插入时间 */
	private String getLatestInsertTime() {
		SQLiteDatabase liteDatabase = new DatabaseHelper(activityContext).getDatabase();
		String time = "";
		Cursor cursor = liteDatabase
				.rawQuery(
						"select inserttime from collect where userid = ? order by inserttime desc limit 0,1",
						new String[] { UserSession.getInstance(activityContext).getUserId() });
		// With no stored row for this user the cursor is empty and time keeps its initial empty
		// string.
		if (cursor.moveToFirst()) {
			// 如果有就取数据库中最新数据的日期
			time = cursor.getString(cursor.getColumnIndex("inserttime"));
		}
		liteDatabase.close();
		cursor.close();
		return time;
	}

	/** 停止刷新 */
	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/** 展示没有数据的时候展示的图片 */
	private void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		listView.setPullLoadEnable(false);
	}

	/** 隐藏没有数据时展示的图片 */
	private void hideEmpty() {
		emptyView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);

	}

	/** http回调方法 */
	@Override
	public void onResponse(int requestCode, Response<String> response) {
		try {
			JSONObject result = new JSONObject(response.get());
			Log.i("tag", "result:" + result.toString());
			if (result != null && result.getString("rtCode") != null
					&& result.getString("rtCode").equals("0")) {
				switch (requestCode) {
				case 0: { // 获取采集列表信息
					// The list is cleared first so the first page is not shown twice. saveCollects
					// runs before loadLocalCollects so the new rows are included in the read-back.
					collectList.clear();
					AccountStore.saveCollects(activityContext, CollectParser
							.parse(new JSONArray(ResponseDecoder.decode(result.getString("rtData")))));
					// This request is only sent for page 1, so this reads the first page unless
					// pageNumber changed while the request was pending.
					collectList.addAll(loadLocalCollects(pageNumber));
					adapter.notifyDataSetChanged();
					hideEmpty();
					break;
				}
				default:
					break;
				}
			} else if (result.getString("rtCode").equals("23")) {
				AppConfig.relogin(activityContext, new CollectSignListener(this));
			} else if (result.getString("rtCode").equals("24")) {
				// Code 24 uses stored rows only: the page is read again from the database, and the
				// empty footer is shown when there are none.
				collectList.clear();
				List<CollectItem> list = loadLocalCollects(pageNumber);
				collectList.addAll(list);
				if (list.size() <= 0) {
					showEmpty();
				}else {
					hideEmpty();
				}
				adapter.notifyDataSetChanged();
			} else {
				showToast(getString(R.string.msg_notice_load_budget_error));
				// After an unrecognised code, paging stays off until hideEmpty runs again, for
				// example from onRefresh.
				listView.setPullLoadEnable(false);
			}
			// This runs for every parsed response. A JSONException is handled as onError does.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			stopRefresh();
		} catch (JSONException e) {
			e.printStackTrace();
			ErrorHandler.handle(activityContext, e);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			stopRefresh();
		}
	}

	/** http错误回调方法 */
	@Override
	public void onError(int requestCode, String url, Object tag, Exception e,
			int responseCode, long networkMillis) {
		// Network failures leave collectList unchanged; they only report the error, close the
		// dialog and end any pull animation.
		ErrorHandler.handle(activityContext, e);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		stopRefresh();
	}

	@Override
	public void onRefresh() {
		// refresh is followed by hideEmpty, so the empty footer is hidden and pull-to-load is on
		// again while the reply is pending.
		if (NetworkUtils.isNetworkAvailable(activityContext)) {
			refresh();
			hideEmpty();
		} else {
			showToast(getString(R.string.no_network_warning));
			stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// The network check gates loading even though page 2 onward is read from the database;
		// without a connection pageNumber is left unchanged.
		if (NetworkUtils.isNetworkAvailable(activityContext)) {
			pageNumber++;
			loadData(pageNumber);
		} else {
			showToast(getString(R.string.no_network_warning));
			stopRefresh();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgBtn_right:
			openActivity(CollectSearchActivity.class, false);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_list_view);
		// initViews both finds the views and starts the first load, so setContentView must come
		// first.
		initViews();
	}
}
