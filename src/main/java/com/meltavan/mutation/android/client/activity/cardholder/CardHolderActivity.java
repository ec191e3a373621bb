/*
 * Loads the user's card list from the server and shows it in a pull-to-refresh list with an
 * alphabet index bar. onCreate builds the list, adapter and footer through initList; startLoading
 * then shows a spinner and calls requestCards, which posts the token when the network is up. The
 * adapter is built over the cards list, and onResponse changes that list in place and then
 * notifies the adapter. A parsed reply, an error or the no-network case dismisses the dialog and
 * stops the list's refresh animation.
 */
package com.meltavan.mutation.android.client.activity.cardholder;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.adapter.CardListAdapter;
import com.meltavan.mutation.android.client.model.Card;
import com.meltavan.mutation.android.client.session.parser.CardParser;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.CardComparator;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.meltavan.mutation.android.client.widght.QuickindexBar;
import com.meltavan.mutation.android.client.controls.XListView;
import com.meltavan.mutation.android.client.controls.LoadListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's cards, sorted with cardComparator. Pull-to-refresh re-sends the list request,
 * and load-more is disabled.
 */
public class CardHolderActivity extends BaseActivity implements HttpCallback<String>, LoadListener {
	/**
	 * Sits inside the list footer; it is shown only for the rtCode "24" empty reply and hidden at
	 * the start of each request.
	 */
	private RelativeLayout noDataLayout;
	private QuickindexBar quickIndexBar;
	XListView listView;
	TextView titleView;
	private LinearLayout footerLayout;
	private ProgressDialog progressDialog;
	CardListAdapter adapter;
	private Intent intent;
	/**
	 * Passed to the adapter. Here it is only cleared and refilled in place, each time followed by
	 * notifyDataSetChanged.
	 */
	List<Card> cards = new ArrayList<Card>();
	String fromSource;
	private CardComparator cardComparator;

	@SuppressLint("InflateParams")
	private void initList() {

		intent = getIntent();
		// fromSource is null when the launcher sets no "from" extra.
		fromSource = intent.getStringExtra("from");
		initTitleBar(R.string.cardholder_title);
		titleView = (TextView) findViewById(R.id.title);
		listView = (XListView) findViewById(R.id.cardholder_list);
		listView.setPullLoadEnable(false);

		// Inflated with no parent view, so the footer is attached only through addFooterView
		// below.
		footerLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.footer_layout, null);
		//没有联系信息
		noDataLayout = (RelativeLayout) footerLayout.findViewById(R.id.no_friend_layout);
		// isSelectable is false, so the footer is not treated as a selectable card item.
		listView.addFooterView(footerLayout, null, false);
		adapter = new CardListAdapter(activityContext, cards);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Item clicks and index-bar slides are handled by listener classes that receive this
		// activity.
		listView.setOnItemClickListener(new CardItemClickListener(this));
		//字母索引标
		quickIndexBar=(QuickindexBar) findViewById(R.id.quickbar);
		quickIndexBar.setOnSlideTouchListener(new QuickIndexTouchListener(this));
	}

	/**
	 * cardComparator must exist before the first reply, because processCardResult sorts with it. The
	 * dialog is built once; back cancels it, an outside touch does not.
	 */
	private void startLoading() {
		cardComparator = new CardComparator();
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activityContext);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在加载...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		requestCards();
	}

	/**
	 * The list request sends only the token.
	 */
	private Map<String, String> buildParams() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", AppConfig.getToken());

		return param;
	}

	/**
	 * Stops both the refresh and the load-more indicators, then labels the refresh time with a
	 * fixed string rather than a clock time.
	 */
	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	private void showNoData() {

		noDataLayout.setVisibility(RelativeLayout.VISIBLE);
	}

	private void hideNoData() {
		noDataLayout.setVisibility(RelativeLayout.GONE);

	}

	@Override
	public void onResponse(int code, Response<String> httpResponse) {

		try {
			// The raw body is parsed once; rtCode is read with getString, which throws
			// JSONException if the key is absent.
			JSONObject jo = new JSONObject(httpResponse.get());
			Log.i("tag", "result:" + jo.toString());
			// rtCode "0" replaces the list with the parsed data, "24" empties it and shows the
			// no-data view. "23" refreshes the token and retries with the same request code. Any
			// other code shows a no-response toast.
			if (jo != null && jo.getString("rtCode") != null
					&& jo.getString("rtCode").equals("0")) {

				switch (code) {
				case 0:
					// Cleared before the new batch is added, so a pull-to-refresh replaces the
					// list instead of appending to it.
					cards.clear();
					processCardResult(jo);
					break;
				default:
					break;
				}

			} else if (jo.getString("rtCode").equals("23")) {
				AppConfig.refreshToken(activityContext, new ListTokenRetryCallback(this, code));

			} else if (jo.getString("rtCode").equals("24")) {
				cards.clear();
				adapter.notifyDataSetChanged();
				showNoData();
			} else {
				this.showToast(getString(R.string.network_no_reponse));
			}

			// Reached after every rtCode branch, including the token refresh, so the spinner and
			// the refresh animation stop even while the token refresh is still pending.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			stopRefreshing();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void processCardResult(JSONObject jo) {
		// optJSONArray returns null when rtData is absent or not an array, and CardParser receives
		// that value as is.
		JSONArray ja = jo.optJSONArray("rtData");
		List<Card> parsed = CardParser.parse(ja);
		// Sorts the parsed batch before adding it, so the list shows it in cardComparator's order.
		Collections.sort(parsed,cardComparator);
		cards.addAll(parsed);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int code, String url, Object tag, Exception exception,
			int responseCode, long networkMillis) {

		// The exception is reported first; the dialog and the refresh animation are stopped
		// afterwards.
		ErrorHandler.handle(activityContext, exception);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		stopRefreshing();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardholder_layout);
		initList();
		startLoading();
	}

	@Override
	public void onRefresh() {
		// Unlike startLoading, this does not show the progress dialog.
		requestCards();
	}

	@Override
	public void onLoadMore() {

	}

	public void requestCards() {
		// The network check comes first. Without a connection no request is sent, and the loading
		// state is cleared at once.
		if (NetworkUtils.isNetworkAvailable(activityContext)) {
			// Hiding the empty view up front means only a later "24" reply brings it back.
			hideNoData();
			Request httpRequest = new HttpRequest(AppConfig.getCardListUrl(), RequestMethod.POST);
			httpRequest.add(buildParams());
			// Request code 0 is the only code onResponse acts on for a successful reply.
			RequestManager.getInstance().send(this, 0, httpRequest, this, null, false);
		} else {
			showToast(getString(R.string.network_not_available));
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			stopRefreshing();
		}

	}

}
