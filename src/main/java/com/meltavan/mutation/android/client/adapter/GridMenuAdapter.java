/*
 * Shows MenuItem icons and titles in a caller-chosen row layout: the public constructor uses the
 * grid menu layout and ids, and the package-private one lets another list pass its own layout and
 * view ids.
 */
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
 * 首页网格菜单：图标和名称（通知方式列表同样显示，用自己的一行布局）
 */
public class GridMenuAdapter extends BaseAdapter {

	private final Context context;
	private final List<MenuItem> items;
	private final int layoutId;
	private final int iconViewId;
	private final int titleViewId;

	public GridMenuAdapter(Context context, List<MenuItem> items) {
		this(context, items, R.layout.item_grid_menu, R.id.grid_menu_icon, R.id.grid_menu_title);
	}

	/** 一行用layoutId布局，图标和名称在其iconViewId、titleViewId中 */
	GridMenuAdapter(Context context, List<MenuItem> items, int layoutId, int iconViewId, int titleViewId) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		this.iconViewId = iconViewId;
		this.titleViewId = titleViewId;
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
		// No holder is used: a recycled view is reused as it is, and both child views are looked
		// up again on every bind.
		if (convertView == null) {
			// Inflated against the parent without attaching, so the layout's own parameters apply.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		MenuItem item = items.get(position);
		((ImageView) convertView.findViewById(iconViewId)).setImageResource(item.getIconId());
		((TextView) convertView.findViewById(titleViewId)).setText(item.getTitle());
		return convertView;
	}
}
