/*
 * Fills each shared invoice_list_item row from an InvoiceSummary, formatting the insert time as a
 * date and putting the ¥ sign before the thousands-formatted amount; inflating and recycling rows
 * is left to InvoiceRowAdapter.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;

import com.meltavan.mutation.android.business.util.DateUtils;
import com.meltavan.mutation.android.client.model.InvoiceSummary;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

/**
 * 待开票的开票通知：种类、通知日期、金额、购方和销方
 */
public class InvoiceSummaryAdapter extends InvoiceRowAdapter<InvoiceSummary> {

	public InvoiceSummaryAdapter(Context context, List<InvoiceSummary> summaries) {
		super(context, summaries);
	}

	@Override
	void bind(InvoiceRowHolder holder, InvoiceSummary summary) {
		holder.kindText.setText(kindText(summary));
		holder.dateText.setText(DateUtils.formatTimestamp(summary.getInsertTime(), "yyyy-MM-dd"));
		holder.amountText.setText("¥ " + UiUtils.formatThousands(summary.getAmount()));
		holder.buyerText.setText(summary.getBuyerName());
		holder.sellerText.setText(summary.getSalerName());
	}

	/** 1为普票，2为专票 */
	String kindText(InvoiceSummary summary) {
		// Only type 2 gives the special label; 1, the 0 that the parser's optInt yields for a
		// missing field, and any other value all show the ordinary label.
		return summary.getType() == 2 ? "专票" : "普票";
	}
}
