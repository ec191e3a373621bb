/*
 * Serves items from the given list by position and inflates an invoice_list_item row only when the
 * ListView has none to recycle. It caches the row's views in an InvoiceRowHolder kept as the
 * view's tag. It then calls the subclass's bind for every row, new or reused, so bind must set
 * every field it uses.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavan.mutation.android.client.R;

import java.util.List;

/**
 * 以invoice_list_item为一行的列表（发票、开票通知）：子类把一项填进一行
 */
abstract class InvoiceRowAdapter<T> extends BaseAdapter {
	private final Context context;
	private final List<T> items;

	InvoiceRowAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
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
		// Ids are positions, so they are not stable when the list changes.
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
		bind(holder, items.get(position));
		return convertView;
	}

	/** 把一项填进一行 */
	abstract void bind(InvoiceRowHolder holder, T item);
}
