/*
 * Same row binding as DetailInvoiceAdapter, but sellerText is overridden to return the seller name
 * alone, so courier details never show here.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;

import com.meltavan.mutation.android.client.model.InvoiceDetail;

import java.util.List;

/**
 * 进项发票列表：种类、开票日期、金额、购方和销方（与已开发票的一行相同，销方后不接快递）
 */
public class InvoiceAdapter extends DetailInvoiceAdapter {

	public InvoiceAdapter(List<InvoiceDetail> invoices, Context context, Refreshable page) {
		super(context, invoices);
	}

	@Override
	String sellerText(InvoiceDetail invoice) {
		return invoice.getSellername();
	}
}
