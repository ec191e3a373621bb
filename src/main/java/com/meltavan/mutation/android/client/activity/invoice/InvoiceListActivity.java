/*
 * Paged invoice list with pull-to-refresh and load-more. initState shows page 1 from the local
 * InvoiceService. onRefresh starts InvoiceSyncTask, whose InvoiceListLoadCallback reloads page 1
 * after the sync. onLoadMore appends the next page from the local store. pageIndex, invoices, the
 * adapter and the footer's empty view are shared with that callback.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.service.InvoiceService;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.adapter.InvoiceListAdapter;
import com.meltavan.mutation.android.client.controls.LoadListener;
import com.meltavan.mutation.android.client.controls.XListView;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.task.InvoiceSyncTask;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListActivity extends BaseActivity implements
		View.OnClickListener, LoadListener {
	private TextView titleView;
	private ImageView backButton;
	XListView listView;
	InvoiceListAdapter adapter;
	private LinearLayout footerView;
	RelativeLayout emptyView;
	EditText searchEdit;
	/**
	 * The single list backing the adapter. Code changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	ArrayList<Invoice> invoices = new ArrayList<Invoice>();
	InvoiceService invoiceService = InvoiceService.getInstance();
	/**
	 * The 1-based page most recently read; the sync callback resets it to 1.
	 */
	int pageIndex = 1;
	private RelativeLayout searchLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invoicelist);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Stops both indicators because either gesture may have started the current cycle, then stamps
	 * the refresh time.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	protected void initView() {
		invoiceService.ensureInitialized();
		titleView = (TextView) this.findViewById(R.id.titlebar);
		titleView.setText(getResources().getText(R.string.invoicelisttitle)
				.toString());
		backButton = (ImageView) this.findViewById(R.id.leftImageView);
		listView = (XListView) this.findViewById(R.id.list_Invoicelist);
		// Turned on here; initState turns it off again when page 1 is short.
		listView.setPullLoadEnable(true);
		footerView = (LinearLayout) LayoutInflater.from(
				this.getApplicationContext()).inflate(R.layout.foot_nodata,
				null);
		emptyView = (RelativeLayout) footerView.findViewById(R.id.emptyView);
		searchLayout = (RelativeLayout) findViewById(R.id.invoicelist_headerlayout);
		UiUtils.setHideKeyboardOnTouch(searchLayout, currentActivity);
		// The footer is added as not selectable. It holds the empty view that the paging checks
		// show or hide.
		listView.addFooterView(footerView, null, false);
		searchEdit = (EditText) this.findViewById(R.id.invoicelist_search_edit);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initState() {
		// Reads the local store only; no network sync happens until the user pulls to refresh.
		List<Invoice> data = invoiceService.findInvoices(
				invoiceService.getUserId(), 1);

		if (data != null) {
			// 更新数据源
			this.invoices.addAll(data);
			// 如果数据不足一页则表示无下一页
			if (this.invoices.size() < AppState.pageSize) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setPullLoadEnable(false);
			} else {
				// 表示还有下一页
				emptyView.setVisibility(View.GONE);
				listView.setPullLoadEnable(true);
			}
		} else {
			// A null read is treated as no data at all.
			emptyView.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
		}

		adapter = new InvoiceListAdapter(this, invoices);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new InvoiceItemClickListener(this));

		searchEdit
				.setOnEditorActionListener(new InvoiceSearchEditorActionListener(
						this));
		searchEdit.addTextChangedListener(new InvoiceSearchTextWatcher(this));
	}

	@Override
	protected void initExtra() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		// Without a network the indicators still have to be stopped, or the list would stay in its
		// refreshing state.
		if (NetworkUtils.isNetworkAvailable(currentActivity)) {
			new InvoiceSyncTask(this, new InvoiceListLoadCallback(this))
					.execute(new String[0]);
		} else {
			showToast(this.getString(R.string.network_error));
			stopRefreshing();

		}
	}

	@Override
	public void onLoadMore() {
		// pageIndex advances before the read and is not rolled back when the page comes back
		// empty. For example, from page 2 an empty page 3 leaves it at 3 with load-more disabled.
		this.pageIndex++;
		List<Invoice> data = this.invoiceService.findInvoices(
				this.invoiceService.getUserId(), this.pageIndex);
		// A null or empty page ends paging: the empty footer shows and load-more is turned off.
		if (data != null && data.size() > 0) {
			this.invoices.addAll(data);
			this.adapter.notifyDataSetChanged();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
			this.adapter.notifyDataSetChanged();
		}
		// Runs on both branches. The page read above happens on this thread, so the indicator can
		// stop right away.
		this.stopRefreshing();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImageView:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

}
