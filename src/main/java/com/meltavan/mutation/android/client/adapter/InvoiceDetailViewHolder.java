/*
 * Holds one invoice line row's six text views and its owning adapter, set on inflation and fetched
 * back from the row tag.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.TextView;

/**
 * Caches the text views of an invoice line row, so rebinding skips findViewById.
 */
class InvoiceDetailViewHolder {
	final InvoiceDetailAdapter adapter;
	TextView productNameText;
	TextView modelsText;
	TextView countText;
	TextView unitPriceText;
	TextView priceText;
	TextView taxText;

	InvoiceDetailViewHolder(InvoiceDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
