/*
 * Searches locally stored collect records for the current user by a keyword matched against buyer
 * and seller names, their pinyin and first-letter pinyin, and shows the newest first in a paged
 * XListView. Pressing search stores the keyword, resets to page 1 through refresh and loadPage,
 * and saves the keyword to the type-1 search history. Load-more increments pageNumber and appends
 * the next page to collectList, the list the adapter renders. The empty view sits inside the list
 * footer, and showing or hiding it also switches load-more off or on. A history popup below the
 * anchor view lists past keywords from historyList.
 */
package com.meltavan.mutation.android.client.activity.search.collect;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.adapter.CollectAdapter;
import com.meltavan.mutation.android.client.adapter.CollectHistoryAdapter;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.db.DatabaseHelper;
import com.meltavan.mutation.android.client.model.CollectItem;
import com.meltavan.mutation.android.client.session.UserSession;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.controls.XListView;
import com.meltavan.mutation.android.client.controls.LoadListener;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class CollectSearchActivity extends BaseActivity implements
		View.OnClickListener, LoadListener {

	/**
	 * Pull refresh and pull load both start disabled; load-more is enabled later only by
	 * hideEmptyView.
	 */
	XListView listView;

	RelativeLayout emptyView;
	private LinearLayout footerView;
	CollectAdapter adapter;
	/**
	 * Shared with CollectAdapter; loadPage clears it for page 1 and appends to it otherwise.
	 */
	ArrayList<CollectItem> collectList = new ArrayList<CollectItem>();
	EditText searchInput;
	private RelativeLayout searchContainer;
	private Button searchButton;
	/**
	 * Loaded once in initViews and shown by each new history popup adapter.
	 */
	ArrayList<String> historyList = new ArrayList<String>();
	// 搜索历史列表
	private ListView historyListView;
	// 搜索历史记录
	private CollectHistoryAdapter historyAdapter;
	private PopupWindow historyPopup;
	private View popupView;
	private TextView clearHistoryText;
	private RelativeLayout anchorView;

	/**
	 * 根据关键字到DB中查找发票集合
	 * 
	 * @param page
	 */
	private void loadPage(int page) {
		// Page 1 replaces the rows. A non-empty page is appended and re-enables load-more, and an
		// empty page shows the empty view and stops further loads.
		if (page == 1) {
			collectList.clear();
		}
		List<CollectItem> loadCollects = queryCollects(page);
		if (loadCollects.size() > 0) {
			collectList.addAll(loadCollects);
			adapter.notifyDataSetChanged();
			hideEmptyView();
		} else {
			showEmptyView();
		}
	}

	/**
	 * Set from AppConfig in initViews; it stays 0 until then, so queries must come after
	 * initViews.
	 */
	private int pageSize;
	protected int pageNumber = 1;
	String keyword = "";

	private List<CollectItem> queryCollects(int page) {
		// Wraps the keyword for a substring LIKE match, so "abc" becomes "%abc%" in all six name
		// columns.
		String keywordWrap = "%" + keyword + "%";
		// Opens a fresh database handle per query and closes it after the rows are read.
		SQLiteDatabase db = new DatabaseHelper(activityContext).getDatabase();
		List<CollectItem> collects = new ArrayList<CollectItem>();
		// The last two parameters form the LIMIT offset and count; page 3 with pageSize 10 gives
		// offset 20 and up to 10 rows, both bound as strings.
		Cursor cursor = db
				.rawQuery(
						"select * from collect where userid = ? and "
								+ "(buyername like ? or buyernamePinyin like ? "
								+ "or buyernameFirstPy like ? or sellername like ? "
								+ "or sellernamePinyin like ? or sellernameFirstPy like ? ) "
								+ "order by inserttime desc limit ?,?",
						new String[] {
								UserSession.getInstance(activityContext)
										.getUserId(), keywordWrap, keywordWrap,
								keywordWrap, keywordWrap, keywordWrap,
								keywordWrap, (page - 1) * pageSize + "",
								pageSize + "" });
		// Maps each row into a CollectItem by looking up column indices by name.
		while (cursor.moveToNext()) {
			CollectItem collectInvoice = new CollectItem();
			// 设置组合Id
			collectInvoice.setCombineId(cursor.getString(cursor
					.getColumnIndex("combineId")));
			collectInvoice.setCollectId(cursor.getString(cursor
					.getColumnIndex("collectid")));
			collectInvoice.setSellerTaxCode(cursor.getString(cursor
					.getColumnIndex("sellertaxcode")));
			collectInvoice.setBuyerTaxCode(cursor.getString(cursor
					.getColumnIndex("buyertaxcode")));
			collectInvoice.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
			collectInvoice.setTaxAmount(cursor.getString(cursor
					.getColumnIndex("taxamount")));
			collectInvoice.setSellerName(cursor.getString(cursor
					.getColumnIndex("sellername")));
			collectInvoice.setSellerNamePinyin(cursor.getString(cursor
					.getColumnIndex("sellernamePinyin")));
			collectInvoice.setSellerNameFirstPy(cursor.getString(cursor
					.getColumnIndex("sellernameFirstPy")));
			collectInvoice.setBuyerName(cursor.getString(cursor
					.getColumnIndex("buyername")));
			collectInvoice.setBuyerNamePinyin(cursor.getString(cursor
					.getColumnIndex("buyernamePinyin")));
			collectInvoice.setBuyerNameFirstPy(cursor.getString(cursor
					.getColumnIndex("buyernameFirstPy")));
			collectInvoice.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			collectInvoice.setStartDate(cursor
					.getString(cursor.getColumnIndex("startdate")));
			collectInvoice
					.setEndDate(cursor.getString(cursor.getColumnIndex("enddate")));
			collectInvoice.setCount(cursor.getInt(cursor.getColumnIndex("count")));
			collectInvoice.setInsertTime(cursor.getString(cursor
					.getColumnIndex("inserttime")));
			collectInvoice.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			collectInvoice.setFileCount(cursor.getInt(cursor
					.getColumnIndex("filecount")));
			collectInvoice.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
			collects.add(collectInvoice);
		}
		// 关闭数据库连接
		db.close();
		cursor.close();
		return collects;

	}

	@SuppressLint("InflateParams")
	private void initViews() {
		// Must precede any query because queryCollects reads pageSize.
		pageSize = AppConfig.pageSize;
		initTitleBar(R.string.history);
		anchorView = (RelativeLayout) findViewById(R.id.anchor);
		listView = (XListView) findViewById(R.id.collect_listview);
		// 设置下拉刷新不可用
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		footerView = (LinearLayout) LayoutInflater
				.from(getApplicationContext()).inflate(
						R.layout.collect_listview_footer, null);
		// 空视图 - 在footerView中
		emptyView = (RelativeLayout) footerView.findViewById(R.id.empty_view);
		searchContainer = (RelativeLayout) findViewById(R.id.search_container);

		UiUtils.setHideKeyboardOnTouch(searchContainer, this);

		// The false argument makes the footer unselectable, so taps on it don't reach the item
		// click listener.
		listView.addFooterView(footerView, null, false);
		// 搜索按钮
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);

		adapter = new CollectAdapter(this, collectList);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);

		// 为ListView启用过滤功能
		listView.setTextFilterEnabled(true);

		listView.setOnItemClickListener(new CollectItemClickListener(this));

		// 获取搜索历史
		historyList.addAll(AccountStore
				.getSearchHistory(activityContext, 1));

		// 搜索
		searchInput = (EditText) findViewById(R.id.search_input);
		// Focus, editor-action and text-change listeners all receive the activity to drive
		// searching and the history popup.
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		searchInput.setOnEditorActionListener(new SearchActionListener(this));

		searchInput.addTextChangedListener(new SearchTextWatcher(this));

	}

	/**
	 * 刷新
	 */
	final void refresh() {
		// Restarting at page 1 clears the earlier results before the reload.
		pageNumber = 1;
		loadPage(pageNumber);
	}

	/**
	 * Used only on the network-failure paths to end the refresh and load-more indicators.
	 */
	private void stopRefreshing() {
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
	 * 下拉刷新处理
	 */
	@Override
	public void onRefresh() {
		// 判断网络
		if (NetworkUtils.isNetworkAvailable(activityContext)) {
			// Refresh runs only when NetworkUtils reports a connection; otherwise a toast is shown
			// and the indicators are stopped.
			refresh();
			hideEmptyView();
		} else {
			showToast(getString(R.string.network_error));
			stopRefreshing();
		}
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// 判断网络
		if (NetworkUtils.isNetworkAvailable(activityContext)) {
			// Increments before loading, so from page 1 the next query starts at offset pageSize;
			// on a network failure pageNumber stays unchanged.
			pageNumber++;
			loadPage(pageNumber);
		} else {
			showToast(getString(R.string.network_error));
			stopRefreshing();
		}
	}

	protected void dismissHistoryPopup() {
		if (historyPopup != null && historyPopup.isShowing()) {
			historyPopup.dismiss();
		}
	}

	@SuppressLint("InflateParams")
	protected void showHistoryPopup() {
		// Returns early while a popup is showing, so repeated focus events never stack popups;
		// otherwise a new view and adapter are inflated each time.
		if (historyPopup != null && historyPopup.isShowing()) {
			return;
		}
		popupView = getLayoutInflater().inflate(
				R.layout.search_history_popup, null);
		// The popup is created non-focusable, so the search field keeps keyboard focus while it is
		// open.
		historyPopup = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		historyPopup.setContentView(popupView);
		historyPopup.setOutsideTouchable(true);
		historyListView = (ListView) popupView
				.findViewById(R.id.search_history_listview);
		clearHistoryText = (TextView) popupView
				.findViewById(R.id.clear_history);
		// 添加数据到历史记录listView
		historyAdapter = new CollectHistoryAdapter(
				activityContext, historyList);
		historyListView.setAdapter(historyAdapter);
		historyListView
				.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		historyListView
				.setOnItemClickListener(new HistoryItemClickListener(this));
		// 清空历史记录
		clearHistoryText.setOnClickListener(new ClearHistoryListener(this));

		// Drops the popup directly below the anchor view.
		historyPopup.showAsDropDown(anchorView);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:
			// A blank input keeps the last keyword, so later load-more pages match the rows shown.
			String input = searchInput.getText().toString().trim();
			if (input != null && input.length() > 0) {
				keyword = input;
				refresh();
				// 插入新的历史记录
				AccountStore.saveSearchHistory(activityContext,
						keyword, 1);
			}
			// Focus is cleared and the popup closed even for blank input, so the press always
			// leaves the search field.
			searchInput.clearFocus();
			dismissHistoryPopup();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must precede initViews, whose findViewById calls depend on the inflated
		// layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_main);
		initViews();
	}
}
