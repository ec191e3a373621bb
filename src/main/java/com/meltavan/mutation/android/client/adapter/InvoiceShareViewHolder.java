/*
 * Caches one share row's receiver and time views, which InvoiceShareAdapter fills in when the row
 * is first inflated.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.TextView;

/**
 * View Holder for Invoice share adapter
 */
class InvoiceShareViewHolder {
	final InvoiceShareAdapter adapter;
	TextView receiverText;
	TextView timeText;

	InvoiceShareViewHolder(InvoiceShareAdapter adapter) {
		this.adapter = adapter;
	}
}
