/*
 * Mirrors the web page's load progress on the activity's progress bar.
 */
package com.meltavan.mutation.android.client.activity.invoicecheck;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 页面加载进度显示在进度条上，加载完隐藏进度条
 */
class ProgressWebChromeClient extends WebChromeClient {
	final InvoiceCheckActivity activity;

	ProgressWebChromeClient(InvoiceCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(android.webkit.WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// Progress runs from 0 to 100, so the bar shows while the value is below 100 and hides at
		// 100. It shows again if a later load reports less.
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
