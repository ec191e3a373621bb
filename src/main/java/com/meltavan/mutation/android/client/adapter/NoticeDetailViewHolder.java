/*
 * Caches the six text views of one notice line-item row, with a reference to its adapter.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.TextView;

class NoticeDetailViewHolder {
	final NoticeDetailAdapter adapter;
	TextView productNameText;
	TextView modelsText;
	TextView countText;
	TextView unitText;
	TextView unitPriceText;
	TextView priceText;
	
	NoticeDetailViewHolder(NoticeDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
