/*
 * Shows the user's Collect records in a pull-to-refresh XListView backed by the shared collects
 * list and CollectAdapter. Pages come from CollectService.queryCollectsPaged, and pageIndex tracks
 * the last page requested. A short or missing page shows the footer and turns load-more off.
 * Pull-to-refresh starts CollectSyncTask with CollectLoadCallback, while helper listener classes
 * handle row taps, back and the search box.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Collect;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.service.CollectService;
import com.meltavan.mutation.android.business.service.ConnectivityChecker;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.adapter.CollectAdapter;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.controls.LoadListener;
import com.meltavan.mutation.android.client.controls.XListView;
import com.meltavan.mutation.android.client.task.CollectSyncTask;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import com.meltavan.mutation.android.client.R;

/**
 * Paged list of Collect records. Page 1 loads in initViews; later pages load in onLoadMore.
 */
public class CollectListActivity extends BaseActivity implements LoadListener {

	/**
	 * The package-visible fields here are read by the helper listeners and callbacks in this
	 * package.
	 */
	XListView listView;
	EditText searchEdit;
	/**
	 * Single list shared with the adapter: pages are appended in place and the adapter is then
	 * notified.
	 */
	ArrayList<Collect> collects = new ArrayList<Collect>();
	CollectAdapter adapter;
	CollectService collectManager = CollectService.getInstance();
	private LinearLayout headerBar;
	private LinearLayout footerView;
	RelativeLayout emptyView;
	/**
	 * Starts at 1 because initViews loads page 1 directly.
	 */
	protected int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collect_list);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.toptitle)).setText(getResources().getText(R.string.collect_list_title).toString());
		((ImageView) findViewById(R.id.topback)).setOnClickListener(new CollectListBackListener(this));
		// The database is opened before any query below runs.
		ConnectivityChecker.getInstance().openDatabase(CollectListActivity.this);
		collectManager.ensureDependencies();
		listView = (XListView) findViewById(R.id.collectlist);
		listView.setPullLoadEnable(true);
		LayoutInflater footerInflater = LayoutInflater.from(getApplicationContext());
		footerView = (LinearLayout) footerInflater.inflate(R.layout.collect_list_footer, null);
		// The end-of-list marker inside the footer, shown when no more pages are expected.
		emptyView = (RelativeLayout) footerView.findViewById(R.id.main_foot_layout);
		headerBar = (LinearLayout) findViewById(R.id.CollectListActivity_root);
		UiUtils.setHideKeyboardOnTouch(headerBar, currentActivity);
		// Added before setAdapter, which older Android versions require for footers; isSelectable
		// false keeps item clicks off it.
		listView.addFooterView(footerView, null, false);
		searchEdit = (EditText) findViewById(R.id.collectsearch);
		List<Collect> collectList = collectManager.queryCollectsPaged(collectManager.getUserId(), 1);
		if (collectList != null) {
			collects.addAll(collectList);
			// A first page shorter than AppState.pageSize means nothing more remains. For example,
			// if pageSize were 10 and 7 rows came back, the footer would show and load-more would
			// be disabled.
			if (collects.size() < AppState.pageSize) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setPullLoadEnable(false);
			} else {
				emptyView.setVisibility(View.GONE);
				listView.setPullLoadEnable(true);
			}
		} else {
			// A null result is handled the same way as a short page.
			emptyView.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
		}
		adapter = new CollectAdapter(this, collects);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setTextFilterEnabled(true);
		// 条目监听事件
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		searchEdit.setOnEditorActionListener(new CollectSearchEditorListener(this));
		searchEdit.addTextChangedListener(new CollectSearchWatcher(this));
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initState() {
	}

	@Override
	protected void initExtra() {

	}

	@Override
	public void onRefresh() {

		// Without a network it toasts and ends the refresh indicator at once. With a network,
		// CollectLoadCallback receives the sync result.
		if (!NetworkUtils.isNetworkAvailable(currentActivity)) {
			// 提示网络
			showToast(getString(R.string.collect_no_network));
			finishRefreshing();
		} else {

			// 执行同步操作
			new CollectSyncTask(this, new CollectLoadCallback(this)).execute();
		}

	}

	@Override
	public void onLoadMore() {
		// Incremented before the query, so the first pull-up asks for page 2.
		pageIndex++;
		List<Collect> loadList = collectManager.queryCollectsPaged(collectManager.getUserId(), pageIndex);
		// Unlike the first page, a short but non-empty page keeps load-more on; only a null or
		// empty page shows the footer and disables it.
		if (loadList != null && loadList.size() > 0) {
			collects.addAll(loadList);
			adapter.notifyDataSetChanged();

		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
			adapter.notifyDataSetChanged();
		}
		// Runs on both branches to stop the load-more indicator.
		finishRefreshing();
	}

	/**
	 * 刷新结束之后，设定所有参数
	 */
	final void finishRefreshing() {
		// Stops both indicators, because this serves refresh and load-more alike, then sets the
		// last-refresh label to 刚刚.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onBackPressed() {
		// Also reached from CollectListBackListener, so the back arrow and the Back key behave the
		// same.
		super.onBackPressed();
		finish();
	};

}
