package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavan.mutation.android.business.util.DateUtils;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.InvoiceSummary;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

/**
 * 待开票的开票通知：种类、通知日期、金额、购方和销方
 */
public class InvoiceSummaryAdapter extends BaseAdapter {
	private final Context context;
	private final List<InvoiceSummary> summaries;

	public InvoiceSummaryAdapter(Context context, List<InvoiceSummary> summaries) {
		this.context = context;
		this.summaries = summaries;
	}

	@Override
	public int getCount() {
		return summaries.size();
	}

	@Override
	public Object getItem(int position) {
		return summaries.get(position);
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
		InvoiceSummary summary = summaries.get(position);
		holder.kindText.setText(kindText(summary));
		holder.dateText.setText(DateUtils.formatTimestamp(summary.getInsertTime(), "yyyy-MM-dd"));
		holder.amountText.setText("¥ " + UiUtils.formatThousands(summary.getAmount()));
		holder.buyerText.setText(summary.getBuyerName());
		holder.sellerText.setText(summary.getSalerName());
		return convertView;
	}

	/** 1为普票，2为专票 */
	String kindText(InvoiceSummary summary) {
		return summary.getType() == 2 ? "专票" : "普票";
	}
}
