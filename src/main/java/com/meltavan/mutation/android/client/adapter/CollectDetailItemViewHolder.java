/*
 * Caches the views of one item row, looked up once at inflation, together with the adapter that
 * made it, so rebinding needs no findViewById.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class CollectDetailItemViewHolder {
	final CollectDetailItemAdapter adapter;

	CollectDetailItemViewHolder(CollectDetailItemAdapter adapter) {
		this.adapter = adapter;
	}

	// 主组件
	LinearLayout container;
	TextView nameText;
	TextView countText;
	TextView priceText;
}
