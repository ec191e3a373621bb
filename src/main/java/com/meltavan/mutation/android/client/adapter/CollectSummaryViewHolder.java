/*
 * Caches the kind, amount, tax rate and tax amount text views of one summary cell, plus its
 * adapter.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.TextView;

class CollectSummaryViewHolder {
	final CollectSummaryAdapter adapter;

	CollectSummaryViewHolder(CollectSummaryAdapter adapter) {
		this.adapter = adapter;
	}

	TextView kindText;
	TextView amountText;
	TextView taxRateText;
	TextView taxAmountText;

}
