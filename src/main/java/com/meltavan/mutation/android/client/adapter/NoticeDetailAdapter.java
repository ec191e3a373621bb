/*
 * Shows the line items of a notice: product name, models, count, unit, unit price and total price
 * for each NoticeDetail. Views are found once per inflated row and cached in a
 * NoticeDetailViewHolder. Each bind then writes every field, leaving the count, unit price and
 * price blank when their values are missing.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.NoticeDetail;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

public class NoticeDetailAdapter extends BaseAdapter {
	
	private Context context;
	private List<NoticeDetail> details;
	
	public NoticeDetailAdapter(Context context, List<NoticeDetail> details) {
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
		NoticeDetailViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_detail_list_item, null);
			holder = new NoticeDetailViewHolder(this);
			holder.productNameText = (TextView) convertView.findViewById(R.id.itemnameText);
			holder.modelsText = (TextView) convertView.findViewById(R.id.modelsText);
			holder.countText = (TextView) convertView.findViewById(R.id.countText);
			holder.unitText = (TextView) convertView.findViewById(R.id.unitText);
			holder.unitPriceText = (TextView) convertView.findViewById(R.id.unitpriceText);
			holder.priceText = (TextView) convertView.findViewById(R.id.priceText);
			convertView.setTag(holder);
		} else {
			holder = (NoticeDetailViewHolder) convertView.getTag();
		}
		
		holder.productNameText.setText(details.get(position).getProductname());
		holder.modelsText.setText(details.get(position).getModels());
		// The count is blank when null or the literal text "null"; otherwise it goes through
		// UiUtils.trimDecimalZeros before display.
		if (details.get(position).getCount() == null || details.get(position).getCount().equals("null")) {
			holder.countText.setText("");
		} else {
			holder.countText.setText(UiUtils.trimDecimalZeros(details.get(position).getCount()));
		}
		holder.unitText.setText(details.get(position).getUnit());

		// Logs the raw unit price at info level, with tag "tag", on every bind.
		Log.i("tag", "unitprice:::"+details.get(position).getUnitprice());
		// The unit price is blank when null or empty; it is checked against the empty string, not
		// against the text "null" as the count is.
		if (details.get(position).getUnitprice() == null || details.get(position).getUnitprice().equals("")) {
			holder.unitPriceText.setText("");
		} else {
            // Zeros after the decimal point are removed before thousands grouping.
            holder.unitPriceText.setText("¥ " + UiUtils.formatThousands(UiUtils.trimDecimalZeros(details.get(position).getUnitprice())));
		}
		// The price uses the same empty check but is formatted without trimming decimal zeros
		// first.
		if (details.get(position).getPrice() == null || details.get(position).getPrice().equals("")) {
			holder.priceText.setText("");
		} else {
			holder.priceText.setText("¥ " + UiUtils.formatThousands(details.get(position).getPrice()));
		}

		return convertView;
	}
}
