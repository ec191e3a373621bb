/*
 * Looks up the five text views of one invoice_list_item row once, so a recycled row can be
 * refilled through these fields without repeating findViewById; InvoiceRowAdapter keeps one
 * instance in each row's tag.
 */
package com.meltavan.mutation.android.client.adapter;

import android.view.View;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;

/**
 * invoice_list_item一行的视图：种类、日期、金额、购方、销方
 */
class InvoiceRowHolder {
	TextView kindText;
	TextView dateText;
	TextView amountText;
	TextView buyerText;
	TextView sellerText;

	InvoiceRowHolder(View row) {
		kindText = (TextView) row.findViewById(R.id.invoice_item_kind);
		dateText = (TextView) row.findViewById(R.id.invoice_item_date);
		amountText = (TextView) row.findViewById(R.id.invoice_item_amount);
		buyerText = (TextView) row.findViewById(R.id.invoice_item_buyer);
		sellerText = (TextView) row.findViewById(R.id.invoice_item_seller);
	}
}
