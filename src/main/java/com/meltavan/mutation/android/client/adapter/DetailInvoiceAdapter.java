/*
 * Binds InvoiceDetail rows through InvoiceRowAdapter's bind hook; the seller line comes from the
 * overridable sellerText, which InvoiceAdapter replaces to drop the courier part.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;

import com.meltavan.mutation.android.business.util.DateUtils;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

/**
 * 已开发票列表：种类、开票日期、金额、购方；销方一行后接已绑定的快递公司和运单号
 */
public class DetailInvoiceAdapter extends InvoiceRowAdapter<InvoiceDetail> {

	public DetailInvoiceAdapter(Context context, List<InvoiceDetail> invoices) {
		super(context, invoices);
	}

	@Override
	void bind(InvoiceRowHolder holder, InvoiceDetail invoice) {
		// 1为普票，2为专票
		holder.kindText.setText(invoice.getKind() == 2 ? "专票" : "普票");
		holder.dateText.setText(DateUtils.formatTimestamp(invoice.getCreatedate(), "yyyy-MM-dd"));
		holder.amountText.setText("¥ " + UiUtils.formatThousands(invoice.getAmount()));
		holder.buyerText.setText(invoice.getBuyername());
		holder.sellerText.setText(sellerText(invoice));
	}

	/** 1为已绑定快递 */
	String sellerText(InvoiceDetail invoice) {
		// With status 1 the line is the seller name, two spaces, 快递：, the company, a space and the
		// number; any other status shows the seller name alone.
		return invoice.getExpressStatus() == 1 ? invoice.getSellername() + "  快递：" + invoice.getExpressCompany() + " "
				+ invoice.getExpressNumber() : invoice.getSellername();
	}
}
