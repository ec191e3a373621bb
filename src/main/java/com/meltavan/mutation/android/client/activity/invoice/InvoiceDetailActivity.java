/*
 * Invoice detail screen that hosts one fragment at a time in R.id.fragmentContent and lets the
 * user go on to pick a contact to send the invoice to. The main fragment is shown first, and
 * switchFragment swaps in the detail or send-history fragment by tag. Back handling depends on
 * pageState: 1 or 2 returns to the main fragment, and any other value finishes the activity.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.fragment.invoicedetail.InvoiceDetailMainFragment;
import com.meltavan.mutation.android.client.fragment.invoicedetail.InvoiceDetailSendHistoryFragment;
import com.meltavan.mutation.android.client.fragment.invoicedetail.InvoiceDetailShowDetailFragment;

public class InvoiceDetailActivity extends BaseActivity {

	private Button sendButton;

	/**
	 * Read only by onBackPressed here; its default 0 means back closes the screen.
	 */
	public int pageState = 0; // 页面状态

	public int selectedIndex = -1;
	public TextView titleView;

	private Invoice invoice;

	protected String tag = "";

	public boolean hasLoadedDetail = false;

	public boolean isShowingDetail = false;

	/**
	 * Replaces the container's fragment and adds the transaction to the back stack on each call.
	 * That includes the return to the main fragment from onBackPressed, so the stack grows with
	 * every switch.
	 */
	private void showFragment(Fragment fragment, String tag) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.fragmentContent, fragment, tag);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();

	}

	private void initTitleBar() {
		// Kept in a field so openContactPage can forward it.
		invoice = (Invoice) this.getIntent().getSerializableExtra("invoice");

		// 标题栏
		titleView = (TextView) InvoiceDetailActivity.this
				.findViewById(R.id.titlebar);
		titleView.setText(getResources().getText(R.string.invoicedetailtitle)
				.toString());
		ImageView backBtn = (ImageView) InvoiceDetailActivity.this
				.findViewById(R.id.leftImageView);
		backBtn.setOnClickListener(new InvoiceDetailBackListener(this));
		sendButton = (Button) InvoiceDetailActivity.this
				.findViewById(R.id.InvoiceDetailRightImageView);
		sendButton.setOnClickListener(new InvoiceDetailSendListener(this));
	}

	/**
	 * 打开联系人界面
	 */
	final void openContactPage() {
		Intent intent = new Intent();
		intent.setClass(InvoiceDetailActivity.this,
				InvoiceContactActivity.class);
		// Sent under "invoice", the key InvoiceContactActivity.initState reads.
		intent.putExtra("invoice", invoice);
		startActivity(intent);
	}

	@Override
	protected void initView() {
		this.initTitleBar();
		showFragment(new InvoiceDetailMainFragment(), "InvoiceDetailMainTag");

	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView; Android rejects it once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invoicedetail);
		super.onCreate(savedInstanceState);
	}

	public void switchFragment(String fragmentTag) {
		if (fragmentTag == "InvoiceDetailShowDetailTag") {
			showFragment(new InvoiceDetailShowDetailFragment(),
					"InvoiceDetailShowDetailTag");

		} else if (fragmentTag == "InvoiceDetailSendHistoryTag") {
			showFragment(new InvoiceDetailSendHistoryFragment(),
					"InvoiceDetailSendHistoryTag");

		} else {
			// Any tag other than the two above resets the title and shows the main fragment again.
			titleView.setText(getResources().getText(R.string.invoicedetailtitle)
					.toString());
			showFragment(new InvoiceDetailMainFragment(), "InvoiceDetailMainTag");
		}
	}

	@Override
	protected void initState() {
	}

	@Override
	protected void initExtra() {
	}

	@Override
	public void onBackPressed() {
		switch (pageState) {
		case 1:
		case 2:
			showFragment(new InvoiceDetailMainFragment(), "InvoiceDetailMainTag");
			break;
		default:
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and routed through onBackPressed, so pageState decides the
		// outcome rather than the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
