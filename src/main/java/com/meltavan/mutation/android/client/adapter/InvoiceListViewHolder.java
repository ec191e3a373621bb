package com.meltavan.mutation.android.client.adapter;

import android.widget.TextView;

/**
 * View Holder for Invoice list adapter
 */
class InvoiceListViewHolder {
    final InvoiceListAdapter adapter;
    TextView dateText;
    TextView kindText;
    TextView amountText;
    TextView buyerText;
    TextView sellerText;

    InvoiceListViewHolder(InvoiceListAdapter adapter) { this.adapter = adapter; }
}
