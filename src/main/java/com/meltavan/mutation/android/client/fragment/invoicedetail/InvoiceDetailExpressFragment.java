/*
 * Shows the shipment trace for the invoice that InvoiceDetailActivity carries in its intent under
 * the key invoice. Once the view exists and the tab is visible, lazyLoad either hides the result
 * area when there is no post id, or posts the post id and a company code to the express query URL.
 * The company code is looked up in a local expresscompany table. onResponse parses the data array
 * into traceItems and binds a new ExpressTraceAdapter, and the retry button hands control back to
 * the activity's tryAgain.
 */
package com.meltavan.mutation.android.client.fragment.invoicedetail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.LazyFragment;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceDetailActivity;
import com.meltavan.mutation.android.client.adapter.ExpressTraceAdapter;
import com.meltavan.mutation.android.client.db.ExpressCompanyDatabaseHelper;
import com.meltavan.mutation.android.client.model.ExpressTrace;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.session.parser.InvoiceJsonParser;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售单物流信息的fragment
 * 
 * 
 */
public class InvoiceDetailExpressFragment extends LazyFragment implements
		View.OnClickListener, HttpCallback<String> {

	private Button retryButton;
	/**
	 * Reused across responses: it is cleared before each refill and given to a new adapter each
	 * time.
	 */
	private List<ExpressTrace> traceItems = new ArrayList<ExpressTrace>();

	private LinearLayout resultLayout;

	private ProgressBar progressBar;

	/**
	 * 视图是否已被创建
	 */
	private boolean viewCreated = false;

	private InvoiceDetailActivity activity;

	/**
	 * 销售单
	 */
	private InvoiceDetail invoice;

	private Context context;

	private TextView expressCompanyView, postIdView;
	private ListView traceList;
	/**
	 * Opened again by each queryExpressCompany call and closed before that call returns.
	 */
	private SQLiteDatabase database;

	/**
	 * Only constructor; the context is used for the company lookup, the adapters and the network
	 * check.
	 */
	public InvoiceDetailExpressFragment(Context context) {
		this.context = context;
	}

	/**
	 * type is the company code from queryExpressCompany, empty when the company name matches no
	 * row. postid is sent as stored on the invoice.
	 */
	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", queryExpressCompany(invoice.getExpressCompany()));
		params.put("postid", invoice.getPostId());
		return params;
	}

	/**
	 * 查询快递公司
	 */
	private String queryExpressCompany(String expressName) {
		// Returned unchanged when no row matches or the query throws.
		String expressCompanyName = "";
		ExpressCompanyDatabaseHelper helper = new ExpressCompanyDatabaseHelper(context);
		helper.open();
		database = helper.getDatabase();
		try {
			Cursor cursor = null;

			String expressCompanyQuery = "select * from expresscompany where chi=?";

			// String.valueOf turns a null name into the text null, so the lookup never binds a
			// null argument.
			cursor = database.rawQuery(expressCompanyQuery,
					new String[] { String.valueOf(expressName) });
			Log.i("tag", "cursor.getCount():" + cursor.getCount());
			// Only the first matching row is read; its eng column is the code returned.
			if (cursor.moveToFirst()) {
				Log.i("tag", "cursor:" + cursor.getColumnCount());
				expressCompanyName = cursor.getString(cursor
						.getColumnIndex("eng"));
				Log.i("tag", "cn:" + expressCompanyName);
			}
		} catch (Exception e) {
			helper.close();
			database.close();
		}
		helper.close();
		database.close();
		return expressCompanyName;
	}

	@Override
	protected void lazyLoad() {
		// Views are assigned only in onCreateView, and a tab that is not visible must not send the
		// query, so either case returns early.
		if (!viewCreated || !visible) {
			return;
		}
		Log.i("tag", "invoice.getFlag()::" + invoice.getFlag());
		// A post id that is null, empty or the literal text null means there is nothing to track.
		// The retry button then appears only when the invoice flag is 1.
		if (invoice.getPostId() == null || invoice.getPostId().equals("")
				|| invoice.getPostId().equals("null")) {
			resultLayout.setVisibility(View.GONE);
			traceList.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			if (invoice.getFlag() == 1) {
				retryButton.setVisibility(View.VISIBLE);
			} else {
				retryButton.setVisibility(View.GONE);
			}

		} else {
			resultLayout.setVisibility(View.VISIBLE);
			traceList.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.GONE);
			if (NetworkUtils.isNetworkAvailable(context)) {
				// Post id and company are displayed before the request is sent; a company stored
				// as the text null is shown blank.
				postIdView.setText(invoice.getPostId().equals("null") ? ""
						: invoice.getPostId());
				expressCompanyView
						.setText("null".equals(invoice.getExpressCompany()) ? "" : invoice
								.getExpressCompany());
				progressBar.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.GONE);
				Request request = new HttpRequest(
						AppConfig.getExpressQueryUrl(),
						RequestMethod.POST);
				request.add(buildParams());
				RequestManager.getInstance().send(getActivity(), 0, request, this, null, true);
			} else {
				// With no network the result area stays visible but empty, and no request is sent.
				activity.showMessage(getString(R.string.network_unable));
				retryButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("tag", "express onCreateView");
		View contentView = inflater.inflate(
				R.layout.invoice_detail_express_layout, container, false);
		resultLayout = (LinearLayout) contentView
				.findViewById(R.id.invoice_detail_expess_layout);
		expressCompanyView = (TextView) contentView
				.findViewById(R.id.invoice_detail_express_company);
		postIdView = (TextView) contentView
				.findViewById(R.id.invoice_detail_post_id);

		retryButton = (Button) contentView.findViewById(R.id.try_again_bt);
		retryButton.setOnClickListener(this);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.invoice_detail_express_progress);
		traceList = (ListView) contentView
				.findViewById(R.id.invoice_detail_express_list);
		// 初次加载为不可见
		resultLayout.setVisibility(View.GONE);
		traceList.setVisibility(View.GONE);
		activity = (InvoiceDetailActivity) getActivity();
		// The invoice comes from the host activity's intent, so it is read before viewCreated
		// allows lazyLoad to run.
		invoice = (InvoiceDetail) activity.getIntent().getSerializableExtra(
				"invoice");
		Log.i("tag", "createview" + invoice.toString());
		viewCreated = true;
		// Loads now if the tab is already visible; otherwise lazyLoad returns without loading.
		lazyLoad();

		return contentView;
	}

	@Override
	public void onResponse(int what, Response<String> response) {
		try {
			JSONObject result = new JSONObject(
					response.get());
			Log.i("tag", "result:" + result.toString());
			// Success depends on the message field being ok. optString returns an empty string
			// when the field is missing, which counts as failure.
			if (result.optString("message").equals("ok")) {
				// 请求成功
				traceItems.clear();

				traceItems.addAll(InvoiceJsonParser.parseExpressTraces(result
						.optJSONArray("data")));
				traceList
						.setAdapter(new ExpressTraceAdapter(context, traceItems));
			} else {
				traceItems.clear();
				activity.showMessage("查询失败：" + result.optString("message"));
			}
			progressBar.setVisibility(View.GONE);

		} catch (JSONException e) {
			e.printStackTrace();
			traceItems.clear();
			activity.showMessage("哎呀，快递查询出错啦...");
			// A malformed body clears the displayed trace by binding an empty list.
			traceList
					.setAdapter(new ExpressTraceAdapter(context, traceItems));
			progressBar.setVisibility(View.GONE);
		}

	}

	@Override
	public void onError(int what, String url, Object tag, Exception e,
			int responseCode, long networkMillis) {
		ErrorHandler.handle(getActivity(), e);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Replaces the invoice and reloads. Before the view exists lazyLoad returns at once, and
	 * onCreateView later overwrites this invoice with the one from the intent.
	 */
	public void setInvoice(InvoiceDetail invoice) {
		this.invoice = invoice;
		lazyLoad();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Retry is passed to the activity's tryAgain.
		case R.id.try_again_bt:

			activity.tryAgain();
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {

		super.onResume();
		Log.i("InvoiceDetailMainTag", "onResume");

	}

}
