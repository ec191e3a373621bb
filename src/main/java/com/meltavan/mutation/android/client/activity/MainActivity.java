/*
 * Home screen: a pull-to-refresh list of the current user's index entries, under a header of
 * shortcut rows and above a footer with an empty view. initView reads the first page from the
 * local index store. Load-more reads the next page from the store, while refresh runs a sync task
 * whose MainLoadCallback reloads page one. Item clicks open invoice or collect details, and Back
 * must be pressed twice within three seconds to exit.
 */
package com.meltavan.mutation.android.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meltavan.mutation.android.business.entity.Index;
import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.service.CollectService;
import com.meltavan.mutation.android.business.service.IndexStore;
import com.meltavan.mutation.android.business.service.InvoiceService;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.collect.CollectDetailActivity;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceDetailActivity;
import com.meltavan.mutation.android.client.adapter.IndexListAdapter;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.controls.LoadListener;
import com.meltavan.mutation.android.client.controls.XListView;
import com.meltavan.mutation.android.client.task.IndexSyncTask;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainActivity extends BaseActivity implements
		LoadListener {
	XListView listView;
	IndexListAdapter listAdapter;
	/**
	 * Backing list shared with the adapter, and read or replaced by the item click listener and
	 * the load callback.
	 */
	ArrayList<Index> indexes;
	ProgressDialog progressDialog; // 加载下载等待画面
	private View headerView;
	private LinearLayout footerView;
	RelativeLayout emptyView;
	/**
	 * Last page read from the index store; load-more increments it and a successful refresh sets
	 * it back to 1.
	 */
	int pageNumber = 1;
	IndexStore indexService = IndexStore.getInstance();
	
	private InvoiceService invoiceService = InvoiceService.getInstance();
	private CollectService collectService = CollectService.getInstance();
	/**
	 * Mode 1 appends the next stored page; mode 0 starts a background sync whose callback replaces
	 * the list.
	 */
	private void loadIndexes(int mode) {
		switch (mode) {
		case 1:
			// The page number advances before the read, e.g. from 1 to 2 on the first load-more.
			pageNumber++;
			String currentUserId = indexService.getCurrentUserId();
			List<Index> list = indexService.getIndexes(currentUserId, pageNumber);
			if (list != null && list.size() > 0) {
				indexes.addAll(list);
				listAdapter.notifyDataSetChanged();
			} else {
				// An empty page ends paging: the empty footer shows and load-more is turned off.
				emptyView.setVisibility(View.VISIBLE);
				listView.setPullLoadEnable(false);
				listAdapter.notifyDataSetChanged();
			}			
			stopRefresh();
			break;
		case 0:
			new IndexSyncTask(this,
					new MainLoadCallback(this)).execute();
			break;
		}
	}
	final void openInvoiceDetail(String id) {
		Intent intent = new Intent();
		intent.setClass(this, InvoiceDetailActivity.class);
		// The looked-up invoice goes into the invoice extra; the log line records whether the
		// lookup came back null.
		Invoice invoice = invoiceService.findInvoice(id);
		Log.i("tag","======invoice null?id?"+(invoice==null)+" "+id);
		intent.putExtra("invoice", invoice);
		this.startActivity(intent);
	}
	
	final void openCollectDetail(String id) {
		Intent intent = new Intent();
		intent.setClass(this, CollectDetailActivity.class);
		intent.putExtra("collect", collectService.getCollect(id));
		this.startActivity(intent);
	}
	final void stopRefresh() {
		// Ends both the refresh and load-more indicators and sets the refresh-time label to the
		// text for "just now".
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	protected void initView() {
		// The services are prepared before the first getIndexes call below.
		indexService.ensureInitialized();
		invoiceService.ensureInitialized();
		this.collectService.ensureDependencies();
		
		indexes = new ArrayList<Index>();
		listView = (XListView) this.findViewById(R.id.listview);
		// 加载头部和底部视图
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		headerView = inflater.inflate(R.layout.home_header, null);

		footerView = (LinearLayout) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.home_footer, null);
		emptyView = (RelativeLayout) footerView
				.findViewById(R.id.empty_list_rl);

		listView.addHeaderView(headerView);
		// The footer is added as not selectable, so taps on it are not treated as item clicks.
		listView.addFooterView(footerView, null, false);
		listView.setPullLoadEnable(true);
	
		listAdapter = new IndexListAdapter(getApplicationContext(), indexes);
		

		listView.setAdapter(listAdapter);
		listView.setXListViewListener(this);
		listView.setTextFilterEnabled(true);
		listView
				.setOnItemClickListener(new IndexItemClickListener(MainActivity.this));

		String currentUserId = indexService.getCurrentUserId();		
		Log.i("tag", "====current userid:" + currentUserId);
		List<Index> list = indexService.getIndexes(currentUserId, pageNumber);

		if (list != null && list.size() > 0) {
			pageNumber=1;
			indexes.addAll(list);
			listAdapter.notifyDataSetChanged();
			// Fewer than five entries is treated as the only page, so load-more is disabled; e.g.
			// three entries show the empty footer at once.
			if (indexes.size() < 5) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setPullLoadEnable(false);
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
		}

	}

	@Override
	protected void initListeners() {
		ImageView iv = (ImageView) findViewById(R.id.user_pic);
		iv.setOnClickListener(new UserInfoClickListener(this));

		RelativeLayout newLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_news);
		newLayout.setOnClickListener(new NewNoticeClickListener(this));

		RelativeLayout invoiceLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_invoice);
		invoiceLayout.setOnClickListener(new InvoiceListClickListener(this));

		RelativeLayout collectLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_collect);
		collectLayout
				.setOnClickListener(new CollectListClickListener(this));

	}

	@Override
	protected void initState() {
		// Clears the shared contact flag in AppState whenever the home screen is created.
		AppState.contactFlag=0;
	}

	@Override
	protected void initExtra() {
	}

	@Override
	public void onRefresh() {
		// Without a network the refresh ends at once with a toast, and no sync is started.
		if (NetworkUtils.isNetworkAvailable(currentActivity)) {
			loadIndexes(0);
		} else {
			showToast(getString(R.string.api_network_error));
			stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		loadIndexes(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_home);
		Intent intent = this.getIntent();
		// The update check runs only when a from extra is present and its value is not
		// LoginActivity.
		if (intent != null && intent.getStringExtra("from") != null) {
			Log.i("tb", "main:" + intent.getStringExtra("from"));
			if (!intent.getStringExtra("from").equals("LoginActivity")) {
				UmengUpdateAgent.update(this);
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back presses since the last reset; BackPressResetTask sets it to 0 three seconds after the
	 * first press.
	 */
	int backPressCount = 0;

	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if (keyCode == KeyEvent.KEYCODE_BACK) {          
	    	// Post-increment: the first press (0) shows the quit hint and schedules the reset, and
	    	// a second press within three seconds (1) signs out the analytics profile and exits
	    	// the app; later presses match no case.
	    	switch(backPressCount++)
	    	{
	    	case 0:
	    		Toast.makeText(this, R.string.quit_msg, Toast.LENGTH_SHORT).show();
	    		Timer timer = new Timer();
	    		timer.schedule(new BackPressResetTask(MainActivity.this), 3000);
	    		break;
	    	case 1:
	    		this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	    		MobclickAgent.onProfileSignOff();
	    		MainApplication.getInstance().exitApp();
	    		break;
	    	}
	      
	      return true;  
	    }  
	    
	    return super.onKeyDown(keyCode, event);  

	  }
}
