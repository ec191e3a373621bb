/*
 * Caches the five text views of one Collect row, filled once at inflation, with a reference to the
 * owning adapter.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.TextView;

class CollectViewHolder {
    final CollectAdapter adapter;
    TextView buyerText;
    TextView sellerText;
    TextView periodText;
    TextView countText;
    TextView amountText;

    CollectViewHolder(CollectAdapter adapter) { this.adapter = adapter; }
}
