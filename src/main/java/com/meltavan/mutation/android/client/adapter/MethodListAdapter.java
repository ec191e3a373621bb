package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.MenuItem;

import java.util.List;

/**
 * 通知方式列表：图标和名称
 */
public class MethodListAdapter extends BaseAdapter {

	private Context context;
	private List<MenuItem> methods;

	public MethodListAdapter(Context context, List<MenuItem> methods) {
		this.context = context;
		this.methods = methods;
	}

	@Override
	public int getCount() {
		return methods.size();
	}

	@Override
	public Object getItem(int position) {
		return methods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.method_list_item, null);
		}
		MenuItem item = methods.get(position);
		((ImageView) convertView.findViewById(R.id.method_item_icon)).setImageResource(item.getIconId());
		((TextView) convertView.findViewById(R.id.method_item_name)).setText(item.getTitle());
		return convertView;
	}
}
