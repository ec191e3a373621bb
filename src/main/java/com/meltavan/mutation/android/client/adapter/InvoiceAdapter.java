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
 * 进项发票列表：种类、开票日期、金额、购方和销方
 */
public class InvoiceAdapter extends BaseAdapter {
	private final List<InvoiceDetail> invoices;
	private final Context context;
	final Refreshable page;

	public InvoiceAdapter(List<InvoiceDetail> invoices, Context context, Refreshable page) {
		this.invoices = invoices;
		this.context = context;
		this.page = page;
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
		// 1为普票，2为专票
		holder.kindText.setText(invoice.getKind() == 2 ? "专票" : "普票");
		holder.dateText.setText(DateUtils.formatTimestamp(invoice.getCreatedate(), "yyyy-MM-dd"));
		holder.amountText.setText("¥ " + UiUtils.formatThousands(invoice.getAmount()));
		holder.buyerText.setText(invoice.getBuyername());
		holder.sellerText.setText(invoice.getSellername());
		return convertView;
	}
}
