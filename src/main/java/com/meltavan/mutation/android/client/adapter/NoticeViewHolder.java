/*
 * Holds the kind, amount, buyer and date views of one notice row, plus the owning adapter.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.TextView;

/**
 * View Holder for Notice adapter
 */
class NoticeViewHolder {
    final NoticeAdapter adapter;
    TextView kindText;
    TextView amountText;
    TextView buyerText;
    TextView dateText;

    NoticeViewHolder(NoticeAdapter adapter) { this.adapter = adapter; }
}
