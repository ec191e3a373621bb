/*
 * Adapter over the caller's list of Index entries, binding four text views held in a
 * TextViewHolder stored on the row tag.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Index;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.ArrayList;

/**
 * Home index rows: the kind (statement, or the invoice kind), buyer, seller and amount.
 */
public class IndexListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Index> indexes;

	public IndexListAdapter(Context context, ArrayList<Index> indexes) {
		this.context = context;
		this.indexes = indexes;
	}

	@Override
	public int getCount() {
		return indexes.size();
	}

	@Override
	public Object getItem(int position) {
		return indexes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.index_list_item, null);
			holder = new TextViewHolder(this);
			holder.firstText = (TextView) convertView.findViewById(R.id.index_type_text);
			holder.secondText = (TextView) convertView.findViewById(R.id.index_buyer_text);
			holder.thirdText = (TextView) convertView.findViewById(R.id.index_seller_text);
			holder.fourthText = (TextView) convertView.findViewById(R.id.index_amount_text);
			convertView.setTag(holder);
		} else {
			// A recycled row brings its holder back from the tag, so every field is rebound below.
			holder = (TextViewHolder) convertView.getTag();
		}
		Index index = indexes.get(position);
		// "0" is a statement; otherwise the type is the invoice kind (1 normal, 2 special).
		int label = "0".equals(index.getType()) ? R.string.index_type_collect
				: "2".equals(index.getType()) ? R.string.index_type_special : R.string.index_type_normal;
		// Comparing from the literals keeps a null type from throwing: "0" gives the statement
		// label, "2" the special one, and null, "1" or any other type falls through to the
		// normal-invoice label.
		holder.firstText.setText(label);
		holder.secondText.setText(index.getBuyer());
		holder.thirdText.setText(index.getSaler());
		// The total is shown after a yuan sign with thousands separators from
		// UiUtils.formatThousands.
		holder.fourthText.setText("¥ " + UiUtils.formatThousands(index.getTotalPrice()));
		return convertView;
	}
}
