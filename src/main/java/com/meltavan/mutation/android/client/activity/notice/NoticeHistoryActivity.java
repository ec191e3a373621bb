/*
 * Shows the user's notices in a paged pull list. initViews first reads page 1 from NoticeService;
 * if that is empty it falls back to onRefresh, which syncs over the network through NoticeSyncTask
 * with a callback. onLoadMore then reads later pages locally by advancing pageIndex. The list,
 * adapter and footer marker are shared by these paths, and stopLoading resets the list's
 * indicators after a load.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Notice;
import com.meltavan.mutation.android.business.service.NoticeService;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.adapter.NoticeAdapter;
import com.meltavan.mutation.android.client.controls.LoadListener;
import com.meltavan.mutation.android.client.controls.XListView;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.task.NoticeSyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史开票记录
 */
public class NoticeHistoryActivity extends com.meltavan.mutation.android.client.activity.BaseActivity implements LoadListener{

	
	XListView listView;
	NoticeAdapter adapter;
	ArrayList<Notice> notices;
	/**
	 * Last page read from NoticeService; page 1 is read in initViews, so the first load-more asks
	 * for page 2.
	 */
	int pageIndex=1;
	NoticeService noticeService=NoticeService.getInstance();
	private LinearLayout footerView;
	private EditText searchInput;
	RelativeLayout emptyLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so findViewById has views to find if the base
		// class runs the init hooks from there.
		super.setContentView(R.layout.activity_notice_history);
		super.onCreate(savedInstanceState);
		
	}
	
	private void initViews() {
		
		((TextView)findViewById(R.id.title)).setText(getResources().getText(R.string.notice_history).toString());
		((ImageView)findViewById(R.id.title_back)).setOnClickListener(new NoticeHistoryBackListener(this));
    	((TextView)findViewById(R.id.home)).setOnClickListener(new NoticeHistoryHomeListener(this));
    	
		notices=new ArrayList<Notice>();
    	listView=(XListView)findViewById(R.id.listView);
    	footerView=(LinearLayout) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.listview_footer, null);
    	emptyLayout=(RelativeLayout) footerView.findViewById(R.id.list_empty);
		// The footer holds the end-of-list marker; passing false keeps it from being selectable.
		listView.addFooterView(footerView,null,false);
		listView.setPullLoadEnable(false);
		searchInput=(EditText)findViewById(R.id.autocomplete_companyname);
		
		List<Notice> loadNotice=noticeService.findNotices(noticeService.getUserId(),1);
		if(loadNotice!=null&&loadNotice.size()>0){
			notices.addAll(loadNotice);
			// A short first page means there is nothing more: if pageSize were 20, 7 rows would
			// show the end marker and disable pull-to-load, while 20 rows enable it.
			if (loadNotice.size() < AppState.pageSize) {
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setPullLoadEnable(false);
			} else {
				emptyLayout.setVisibility(View.GONE);
				listView.setPullLoadEnable(true);
			}
		}
		else{
			// With no local rows, the first page is requested through a network sync instead.
			onRefresh();
		}
        adapter=new NoticeAdapter(this,notices);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new NoticeHistoryItemClickListener(this));
		searchInput.addTextChangedListener(new NoticeHistorySearchWatcher(this));
	}
	
	
	 final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Resets both indicators whether or not a load succeeded, and stamps the refresh time with
        // a fixed label rather than a clock time.
        listView.setRefreshTime("刚刚");
    }
	
	

	@Override
	protected void initView() {
		initViews();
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
	/**
	 *  加载历史开票记录
	 * @see NoticeSyncTask
	 */
	@Override
	public void onRefresh() {
		// Without a network the indicators are stopped at once so the pull header does not keep
		// spinning.
		if (NetworkUtils.isNetworkAvailable(currentActivity)) {
            new NoticeSyncTask(this,new NoticeHistoryLoadCallback(this)).execute();
        } else {
            showToast(getString(R.string.network_connected_failed));
            stopLoading();
        }
		
	}
	
	/**
	 * 加载下一页
	 */
	@Override
	public void onLoadMore() {
		pageIndex=pageIndex+1;
		List<Notice> loadNotice=noticeService.findNotices(noticeService.getUserId(),pageIndex);
		if(loadNotice!=null&&loadNotice.size()>0){
			notices.addAll(loadNotice);
			adapter.notifyDataSetChanged();
		}
		else{
			// A null or empty page marks the end: the footer marker shows and further pull-to-load
			// is turned off, while pageIndex stays advanced.
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
			adapter.notifyDataSetChanged();
		}        
		stopLoading();
		
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			finish();
		}
		// False is returned for every key, including back after finishing.
		return false;
	}

	
	
}
