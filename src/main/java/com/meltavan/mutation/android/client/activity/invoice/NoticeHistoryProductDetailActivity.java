/*
 * Loads and lists the product lines of one invoice notice, identified by the "noticeid" extra, by
 * posting the token and id to the notice-product URL. onCreate runs initViews first, which builds
 * the list, adapter and a spinner dialog and shows it. It then runs initData, which either sends
 * the request or, with no network, shows a toast and closes the dialog. The activity is its own
 * HTTP callback: onResponse parses the reply and refills the products list behind the adapter, and
 * onError hands the exception to ErrorHandler, with both closing the dialog. A session-expired
 * code triggers a re-login that resends the same request.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.LoginSuccessCallback;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.adapter.NoticeProductAdapter;
import com.meltavan.mutation.android.client.data.parser.InvoiceJsonParser;
import com.meltavan.mutation.android.client.model.NoticeProduct;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开票结果的product明细列表
 * 
 */
public class NoticeHistoryProductDetailActivity extends BaseActivity implements
		HttpCallback<String> {

	private TextView countText;
	private ListView listView;
	private TextView emptyView;
	private List<NoticeProduct> products;
	private ProgressDialog progressDialog;
	private NoticeProductAdapter adapter;

	/**
	 * Read from the launching intent and sent as the "id" parameter on every request, including
	 * the resend after re-login.
	 */
	private String noticeId;

	private void initData() {
		noticeId = getIntent().getStringExtra("noticeid");
		Log.i("tag", "noticeid:" + noticeId);

		if (NetworkUtils.isNetworkAvailable(activityContext))
			requestDetails();
		else {
			showToast(getString(R.string.network_error_msg));
			progressDialog.dismiss();
		}
	}

	/**
	 * The request code 0 passed to send comes back as "what" in onResponse and onError, and 0 is
	 * the only case onResponse handles.
	 */
	final void requestDetails() {
		Request request = new HttpRequest(
				AppConfig.getNoticeProductUrl(), RequestMethod.POST);
		request.add(buildParams());
		RequestManager.getInstance().send(activityContext, 0,
				request, this, null, true);
	}

	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The parameters are built anew on each call, so a resend after re-login reads the token
		// from AppConfig again.
		params.put("token", AppConfig.getToken());

		params.put("id", noticeId);
		return params;
	}

	@Override
	public void onResponse(int what, Response<String> response) {
		try {
			// A body that is not valid JSON lands in the catch below, which closes the progress
			// dialog and shows the error tip.
			JSONObject result = new JSONObject(response.get());

			Log.i("tag", "result:" + result.toString());

			// rtCode "0" means the reply carries rtData, a JSON array held as a string, which is
			// parsed into NoticeProduct items.
			if (result != null && result.getString("rtCode") != null
					&& result.getString("rtCode").equals("0")) {

				switch (what) {
				case 0:
					// Clearing and refilling the same list object keeps it in step with the
					// adapter, which holds that list; notifyDataSetChanged then redraws the rows.
					products.clear();
					products.addAll(InvoiceJsonParser
							.parseNoticeProducts(new JSONArray(result.getString("rtData"))));
					adapter.notifyDataSetChanged();
					// The header shows the number of parsed products, for example "(3)" after
					// three are added.
					countText.setText("货物或应税劳务、服务列表(" + products.size() + ")");
					break;
				}
			} else if (result.getString("rtCode").equals("23")) {
				AppConfig.reLogin(activityContext,
						new LoginSuccessCallback() {
							@Override
							public void loginCallback(Boolean flag) {
								requestDetails();
							}
						});
			} else if (result.getString("rtCode").equals("24")) {
				showToast("没有更多明细数据");
			} else {
				showToast(getString(R.string.request_error_tip));
			}

			// Reached after every rtCode branch, so for code "23" the dialog is already closed
			// before the resent request returns.
			if (progressDialog != null)
				progressDialog.dismiss();

		} catch (JSONException e) {
			e.printStackTrace();
			showToast(getString(R.string.request_error_tip));
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	}

	@Override
	public void onError(int what, String url, Object tag, Exception exception,
			int responseCode, long networkMillis) {
		ErrorHandler.handle(activityContext, exception);
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	protected void initViews() {
		initTitleBar(R.string.notice_historydetail);

		listView = (ListView) findViewById(R.id.listview);
		emptyView = (TextView) findViewById(R.id.empty_view);
		countText = (TextView) findViewById(R.id.count_text);
		listView.setEmptyView(emptyView);

		// The adapter keeps this list, so onResponse must change it in place rather than assign a
		// new one.
		products = new ArrayList<NoticeProduct>();
		adapter = new NoticeProductAdapter(activityContext,
				products);
		listView.setAdapter(adapter);

		progressDialog = new ProgressDialog(this,
				R.style.ProgressDialogTheme);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// Shown here and closed later in initData, onResponse or onError, depending on how loading
		// ends.
		progressDialog.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticehistory_productdetail);

		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back press only, ignoring key repeats; returning false reports the
		// key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();

		}
		return false;
	}

}
