/*
 * Lists the product lines of one notice. initViews binds the list, empty view and total text and
 * shows a progress dialog; initListeners then hands the "noticeid" extra to NoticeLoadTask
 * together with a NoticeProductDetailCallback. The fields those classes may need are
 * package-visible.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.NoticeDetail;
import com.meltavan.mutation.android.business.service.NoticeService;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.adapter.NoticeDetailAdapter;
import com.meltavan.mutation.android.client.controls.LoadListener;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.task.NoticeLoadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史开票记录-商品明细
 */
public class NoticeHistoryProductDetailActivity extends
		com.meltavan.mutation.android.client.activity.BaseActivity implements LoadListener {


	private ListView listView;
	private TextView emptyView;
	/**
	 * Package-visible, so the callback class in this package can reach the list, adapter, total
	 * label and dialog.
	 */
	List<NoticeDetail> products;
	NoticeDetailAdapter adapter;
	TextView totalText;
	ProgressDialog progressDialog;
	private NoticeService noticeService=NoticeService.getInstance();

	private void initViews() {
		// The service is initialised here, before the load task is started in initListeners.
		noticeService.ensureInitialized();
		((TextView)findViewById(R.id.title)).setText(getResources().getText(R.string.notice_product_detail).toString());
		((ImageView)findViewById(R.id.title_back)).setOnClickListener(new NoticeProductBackListener(this));
		
		listView = (ListView) this.findViewById(R.id.productList);
		emptyView = (TextView) this.findViewById(R.id.empty);
		totalText = (TextView) this.findViewById(R.id.total);
		// The ListView shows the empty view whenever the adapter has no rows, including before the
		// load finishes.
		listView.setEmptyView(emptyView);
		products = new ArrayList<NoticeDetail>();
		// The adapter wraps this same list object, so rows added to products appear after
		// notifyDataSetChanged.
		adapter = new NoticeDetailAdapter(currentActivity, products);
		listView.setAdapter(adapter);
		
		progressDialog = new ProgressDialog(this,R.style.CustomProgressDialog);  
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载...");  
		progressDialog.setIndeterminate(false);  
		// Touching outside does not close the dialog while loading.
		progressDialog.setCanceledOnTouchOutside(false);  
		progressDialog.show();  
	}
	
	/**
	 * 根据当前开票单id-加载商品明细
	 * @see NoticeLoadTask
	 */
	@Override
	protected void initListeners() {
		String  noticeid = getIntent().getStringExtra("noticeid");
		Log.i("tag", "noticeid:"+noticeid);
		if (NetworkUtils.isNetworkAvailable(this)) {
			// The id is the task's execute argument; a missing extra gives null.
			new NoticeLoadTask(this, new NoticeProductDetailCallback(this)).execute(noticeid);
        } else {
            // With no network only a toast is shown and no load starts.
            showToast(getString(R.string.network_connected_failed));
        }
	}	
	

	@Override
	protected void initState() {
		
		
	}	

	@Override
	protected void initExtra() {

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_notice_history_product_detail);
		super.onCreate(savedInstanceState);

	}

	
	
	@Override
	protected void initView() {
		initViews();
	}

	/**
	 * Left empty: this screen loads once and has no paging or refresh.
	 */
	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onRefresh() {
		
		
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
		return false;
	}
}
