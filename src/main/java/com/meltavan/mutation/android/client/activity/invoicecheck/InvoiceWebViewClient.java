/*
 * Gives the invoice check page's WebView a client bound to InvoiceCheckActivity, kept in a
 * package-visible field.
 */
package com.meltavan.mutation.android.client.activity.invoicecheck;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Holds the activity but overrides nothing, so default WebViewClient behaviour applies.
 */
class InvoiceWebViewClient extends WebViewClient {
	final InvoiceCheckActivity activity;

	InvoiceWebViewClient(InvoiceCheckActivity activity) {
		this.activity = activity;
	}
}
