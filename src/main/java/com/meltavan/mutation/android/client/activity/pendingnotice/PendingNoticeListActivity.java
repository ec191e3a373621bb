/*
 * Lists pending notices fetched from the server, reloading them on every resume and on
 * pull-to-refresh. requestNoticeList posts the token under request code 0. onResponse refills
 * noticeList in place, and the adapter built on that list is then told to redraw. A "24" reply
 * empties the list and shows the load-more footer, and "23" starts a re-login. Every reply or
 * error closes the loading dialog and the refresh indicator.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.adapter.PendingNoticeAdapter;
import com.meltavan.mutation.android.client.model.PendingNotice;
import com.meltavan.mutation.android.client.parser.json.PendingNoticeParser;
import com.meltavan.mutation.android.client.util.DialogUtils;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.meltavan.mutation.android.client.controls.LoadListener;
import com.meltavan.mutation.android.client.controls.XListView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingNoticeListActivity extends BaseActivity implements HttpCallback<String>,LoadListener {

	private ProgressDialog				progressDialog;
	private XListView listView;
	private PendingNoticeAdapter          noticeAdapter;
	private LinearLayout footerView;
	private RelativeLayout loadMoreLayout;
	/**
	 * The list is cleared and refilled rather than replaced, so the adapter built on it in
	 * initViews sees each change after notifyDataSetChanged.
	 */
	private ArrayList<PendingNotice>   noticeList = new ArrayList<PendingNotice>();
	@SuppressLint("InflateParams")
	private void initViews() {
        // The list is still empty when initViews runs from onCreate, so the loading dialog shows
        // for the first fetch.
        if(noticeList.size()<=0){
        	progressDialog = DialogUtils.createProgressDialog(activityContext, "正在加载...");
    		progressDialog.show();
        }		
		initTitleBar(R.string.activity_pendingnotice_list_title);
		listView = (XListView) findViewById(R.id.activity_pendingnotice_list);
		// Pull-up loading is turned off, so only pull-to-refresh triggers a request from the list.
		listView.setPullLoadEnable(false);
		footerView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_listview_load_more, null);
		loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.view_load_more);
		// The footer is added unselectable and with no data. Its inner load-more layout is toggled
		// by showLoadMore and hideLoadMore.
		listView.addFooterView(footerView, null, false);
		noticeAdapter = new PendingNoticeAdapter(activityContext, noticeList);
		listView.setAdapter(noticeAdapter);
		listView.setXListViewListener(this);
	}

	final void requestNoticeList() {

		HttpRequest request = new HttpRequest(AppConfig.getPendingNoticeListUrl(), RequestMethod.POST);
		request.add(buildListParams());
		RequestManager.getInstance().send(this, 0, request, this, null, true);
	}

	private Map<String, String> buildListParams() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("token", AppConfig.getToken());
		return data;
	}

	private void showLoadMore() {
		loadMoreLayout.setVisibility(View.VISIBLE);
	}

	private void hideLoadMore() {
		loadMoreLayout.setVisibility(View.GONE);
	}

	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pendingnotice_list);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is requested on every resume, including the first one after onCreate, so
		// returning from another screen reloads it. Offline, the loading dialog closes and a toast
		// appears instead.
		if (NetworkUtils.isNetworkAvailable(activityContext)) {
			requestNoticeList();
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			showToast(getString(R.string.title_message_check_network));
			stopRefresh();
		}

	}

	@Override
	public void onResponse(int requestCode, Response<String> response) {
		try {
			JSONObject result = new JSONObject(response.get());
			Log.i("tag", "result:" + result.toString());
			if (result != null && result.getString("rtCode") != null && result.getString("rtCode").equals("0")) {
				switch (requestCode) {
				case 0:
					noticeList.clear();
					// rtData is read as a string and parsed as a JSON array. A value that is not
					// an array throws, and the catch below still stops the dialog and the
					// indicator.
					noticeList.addAll(PendingNoticeParser.parse(new JSONArray(result.getString("rtData"))));
					noticeAdapter.notifyDataSetChanged();
					hideLoadMore();
					break;
				default:
					break;
				}
			} else {
				if (result.getString("rtCode").equals("23")) {
					AppConfig.reLogin(activityContext, new PendingNoticeListReLoginListener(this));
				} else if (result.getString("rtCode").equals("24")) {
					showLoadMore();
					noticeList.clear();
					noticeAdapter.notifyDataSetChanged();
				} else {
					showToast(getString(R.string.activity_manageInfo_message_request_failed));
				}

			}
			// The dialog and the refresh indicator are stopped after every parsed reply. The JSON
			// error path and onError do the same, so neither is left running.
			if(progressDialog!=null){
			     progressDialog.dismiss();
			}
			stopRefresh();

		} catch (JSONException e) {
			e.printStackTrace();
			if(progressDialog!=null){
			progressDialog.dismiss();
			}
			stopRefresh();
		}

	}

	
	
	@Override
	public void onError(int requestCode, String url, Object tag, Exception e, int responseCode, long networkMillis) {
		// The error goes to ErrorHandler first, and then the dialog and the refresh indicator
		// stop.
		ErrorHandler.handle(activityContext, e);
		if(progressDialog!=null){
		    progressDialog.dismiss();
		}
		stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh sends the same request as onResume. Offline, it only shows a toast and
		// stops the indicator.
		if (NetworkUtils.isNetworkAvailable(activityContext)) {
			requestNoticeList();
		} else {
			showToast(getString(R.string.title_message_check_network));
			stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {

	}
}
