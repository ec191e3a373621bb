/*
 * Watches touches on the invoice check WebView without acting on them, leaving all handling to the
 * WebView itself.
 */
package com.meltavan.mutation.android.client.activity.invoicecheck;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
	final InvoiceCheckActivity activity;

	WebViewTouchListener(InvoiceCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the WebView still handles it.
		return false;
	}
}
