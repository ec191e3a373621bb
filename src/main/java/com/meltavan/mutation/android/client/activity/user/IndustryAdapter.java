/*
 * BaseAdapter over the shared AppConfig.industries list for the industry popup; each row inflates
 * item_spinner and shows the entry's name.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.R;

/**
 * 行业弹窗的列表：AppConfig.industries的行业名称
 */
class IndustryAdapter extends BaseAdapter {
	private final CompletingInfoActivity activity;

	IndustryAdapter(CompletingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Count and items are read live from AppConfig.industries, so changes there show up after
		// the next notify.
		return AppConfig.industries.size();
	}

	@Override
	public Object getItem(int position) {
		return AppConfig.industries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reuses convertView when given; only a fresh row is inflated, with attach false so
			// the list view adds it itself.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_spinner, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tvItemSP)).setText(AppConfig.industries.get(position).getName());
		return convertView;
	}
}
