/*
 * Adapts a list of CollectDetailItem entries to rows that show a price, a quantity with its unit,
 * and a name built from the product name and models. Tapping a row opens a detail screen. Views
 * are cached in a CollectDetailItemViewHolder kept in the row tag. The items and context fields
 * are package-private because CollectDetailItemClickListener reads them at click time to build its
 * Intent.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.CollectDetailItem;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

public class CollectDetailItemAdapter extends BaseAdapter {
	List<CollectDetailItem> items;
	Context context;

	public CollectDetailItemAdapter(Context context, List<CollectDetailItem> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectDetailItemViewHolder holder;
		if (convertView == null) {
			holder = new CollectDetailItemViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.collect_detail_item_list_item, parent, false);
			holder.priceText = (TextView) convertView.findViewById(R.id.collect_item_price_tv);
			holder.nameText = (TextView) convertView.findViewById(R.id.collect_item_name_tv);
			holder.countText = (TextView) convertView.findViewById(R.id.collect_item_count_tv);
			holder.container = (LinearLayout) convertView.findViewById(R.id.collect_detail_item_list_item_ll);
			convertView.setTag(holder);
		} else {
			holder = (CollectDetailItemViewHolder) convertView.getTag();
		}
		
		holder.priceText.setText(UiUtils.formatThousands(items.get(position).getPrice()));
		// A count that is null or the literal text "null" shows as an empty string. Any other
		// value is joined directly to the unit, so count "3" with unit "kg" reads "3kg".
		if (items.get(position).getCount() == null || items.get(position).getCount().equals("null")) {
			holder.countText.setText("");
		} else {
			holder.countText.setText(items.get(position).getCount()+items.get(position).getUnit());
		}
		// The product name and the models are joined by one space. A null models value appears as
		// the text "null" through string concatenation.
		holder.nameText.setText(items.get(position).getProductname()+" "+items.get(position).getModels());
		// Each bind replaces the previous listener with a new one carrying this position, so a
		// recycled row always opens the item now at its position.
		convertView.setOnClickListener(new CollectDetailItemClickListener(this, position));

		return convertView;
	}
}
