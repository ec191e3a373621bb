package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavan.mutation.android.business.util.DateUtils;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

/**
 * 已开发票列表：种类、开票日期、金额、购方；销方一行后接已绑定的快递公司和运单号
 */
public class DetailInvoiceAdapter extends BaseAdapter {
	private final Context context;
	private final List<InvoiceDetail> invoices;

	public DetailInvoiceAdapter(Context context, List<InvoiceDetail> invoices) {
		this.context = context;
		this.invoices = invoices;
	}

	@Override
	public int getCount() {
		return invoices.size();
	}

	@Override
	public Object getItem(int position) {
		return invoices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvoiceRowHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.invoice_list_item, parent, false);
			holder = new InvoiceRowHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (InvoiceRowHolder) convertView.getTag();
		}
		InvoiceDetail invoice = invoices.get(position);
		holder.kindText.setText(invoice.getKind() == 2 ? "专票" : "普票");
		holder.dateText.setText(DateUtils.formatTimestamp(invoice.getCreatedate(), "yyyy-MM-dd"));
		holder.amountText.setText("¥ " + UiUtils.formatThousands(invoice.getAmount()));
		holder.buyerText.setText(invoice.getBuyername());
		// 1为已绑定快递
		holder.sellerText.setText(invoice.getExpressStatus() == 1 ? invoice.getSellername() + "  快递："
				+ invoice.getExpressCompany() + " " + invoice.getExpressNumber() : invoice.getSellername());
		return convertView;
	}
}
