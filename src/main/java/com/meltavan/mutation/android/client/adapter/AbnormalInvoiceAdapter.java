/*
 * Reuses InvoiceSummaryAdapter's rows and overrides only its kindText hook, prefixing the parent's
 * text, so a kind shown there as X appears here as "已拒绝 X".
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;

import com.meltavan.mutation.android.client.model.InvoiceSummary;

import java.util.List;

/**
 * 被拒绝的开票通知：与待开票的一行相同，种类前标出“已拒绝”
 */
public class AbnormalInvoiceAdapter extends InvoiceSummaryAdapter {

	public AbnormalInvoiceAdapter(Context context, List<InvoiceSummary> summaries) {
		super(context, summaries);
	}

	@Override
	String kindText(InvoiceSummary summary) {
		return "已拒绝 " + super.kindText(summary);
	}
}
