/*
 * Adapter over a caller-owned list of invoice lines: each row's six text views are found once and
 * cached in an InvoiceDetailViewHolder on the row tag, and every bind rewrites all of them.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.InvoiceDetail;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.StringUtil;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

/**
 * Rows for an invoice's lines: product, model, count, unit, unit price, price, tax rate and tax.
 */
public class InvoiceDetailAdapter extends BaseAdapter {

	private Context context;
	private List<InvoiceDetail> details;

	public InvoiceDetailAdapter(Context context, List<InvoiceDetail> details) {
		super();
		this.context = context;
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvoiceDetailViewHolder holder;

		if (convertView == null) {
			// Inflated with no parent, so the row's root layout parameters from XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.invoice_detail_list_item, null);
			holder = new InvoiceDetailViewHolder(this);
			holder.productNameText = (TextView) convertView.findViewById(R.id.invoice_detail_item_name);
			holder.modelsText = (TextView) convertView.findViewById(R.id.invoice_detail_item_models);
			holder.countText = (TextView) convertView.findViewById(R.id.invoice_detail_item_count);
			holder.unitPriceText = (TextView) convertView.findViewById(R.id.invoice_detail_item_unitprice);
			holder.priceText = (TextView) convertView.findViewById(R.id.invoice_detail_item_price);
			holder.taxText = (TextView) convertView.findViewById(R.id.invoice_detail_item_tax);
			convertView.setTag(holder);
		} else {
			holder = (InvoiceDetailViewHolder) convertView.getTag();
		}

		InvoiceDetail detail = details.get(position);
		holder.productNameText.setText(detail.getProductname());
		// Model, count and unit pass through StringUtil.toDisplayString before being shown.
		holder.modelsText.setText(StringUtil.toDisplayString(detail.getModels()));
		// Count and unit together, e.g. "2个".
		holder.countText.setText(StringUtil.toDisplayString(detail.getCount()) + StringUtil.toDisplayString(detail.getUnit()));
		// Unit price, price and tax amount each get a label and a yuan sign, with thousands
		// separators from UiUtils.formatThousands.
		holder.unitPriceText.setText("单价 ¥ " + UiUtils.formatThousands(detail.getUnitprice()));
		holder.priceText.setText("金额 ¥ " + UiUtils.formatThousands(detail.getPrice()));
		// The tax rate is joined as stored with a percent sign after it, so a stored 13 shows as
		// 税率 13%, followed by two spaces and the tax amount.
		holder.taxText.setText("税率 " + detail.getTaxrate() + "%  税额 ¥ " + UiUtils.formatThousands(detail.getTaxpaid()));

		return convertView;
	}
}
