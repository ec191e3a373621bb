/*
 * Shows an invoice-check web page in a WebView and lets the user scan an invoice QR code to look
 * it up. onCreate removes the title bar, inflates the layout and binds the views in initViews,
 * then configures and loads the page in initWebView, which needs webView to be found already. A
 * scan click opens the scanner with request code 0. onActivityResult splits the scan result on
 * commas and, when there are enough fields, reloads the page with two of them appended as query
 * parameters.
 */
package com.meltavan.mutation.android.client.activity.invoicecheck;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zbar.lib.CaptureActivity;

/**
 * 发票验证
 */
public class InvoiceCheckActivity extends BaseActivity implements
		OnClickListener {

	private WebView webView;
	private TextView scanButton;
	ProgressBar progressBar;
	protected String url = "";
	InvoiceCheckActivity self;

	/**
	 * 设置标题
	 */

	protected void initViews() {
		initTitleBar(R.string.invoicecheck_forinvoice_check);
		webView = (WebView) findViewById(R.id.webView);
		scanButton = (TextView) findViewById(R.id.scan);
		scanButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The bar runs from 0 to 100, the same scale a WebView uses to report load progress.
		progressBar.setMax(100);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility" })
	protected void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);
		// LOAD_NO_CACHE sends every load to the network, including each scan query.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("utf-8");
		webView.setFocusableInTouchMode(true);
		webView.setFocusable(true);

		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		webView.loadUrl(AppConfig.getInvoiceCheckUrl());
		webView.setOnTouchListener(new WebViewTouchListener(this));
		this.webView.setWebViewClient(new InvoiceWebViewClient(this));
	}

	/**
	 * 处理二维码信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the code onClick passes to startActivityForResult. A cancelled
		// scan returns a different result code and is ignored.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			String[] resultToArray = result.split(",");
			
			Log.i("tag", "scan result::"+result + "--------splitnum::"+resultToArray.length);
			
			// At least eight fields are required, but only the third and fourth are used.
			// "a,b,123,456,e,f,g,h" loads the check URL plus "&fpdm=123&fphm=456", while a
			// seven-field result shows the error toast.
			if (resultToArray != null && resultToArray.length >= 8) {
				String qryUrl = AppConfig.getInvoiceCheckUrl()
						+ "&fpdm=" + resultToArray[2] + "&fphm=" + resultToArray[3];
				this.webView.loadUrl(qryUrl);
			} else {
				showToast("发票二维码错误");
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scan: {
			Intent intent = new Intent(activityContext,
					CaptureActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_invoicecheck);
		self = this;
		this.initViews();
		initWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen instead of stepping back through the page history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
