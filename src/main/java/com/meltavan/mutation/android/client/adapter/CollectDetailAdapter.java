/*
 * Shows each CollectDetail as a row holding a date, a code and a nested list of its items. getView
 * reuses the CollectDetailViewHolder kept in the tag when the list recycles a row, and formats the
 * creation timestamp as year-month-day. It then gives the row's inner ListView a fresh
 * CollectDetailItemAdapter over that detail's items and passes the inner list to
 * UiUtils.setListViewHeightByChildren.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.CollectDetail;
import com.meltavan.mutation.android.business.util.DateUtils;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

public class CollectDetailAdapter extends BaseAdapter {
	private Context context;
	private List<CollectDetail> collectDetails;

	public CollectDetailAdapter(Context context,
			List<CollectDetail> collectDetails) {
		this.collectDetails = collectDetails;
		this.context = context;
	}

	@Override
	public int getCount() {
		return collectDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return collectDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectDetailViewHolder holder;

		if (convertView == null) {
			holder = new CollectDetailViewHolder(this);
			// Passing parent with attachToRoot false resolves the row root's layout parameters
			// against the list, while leaving the list to add the row itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.collect_detail_group_item, parent, false);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.colllect_detail_date_tv);
			holder.codeText = (TextView) convertView
					.findViewById(R.id.colllect_detail_code_tv);
			holder.itemList = (ListView) convertView
					.findViewById(R.id.collect_detail_item_lv);
			convertView.setTag(holder);
		} else {
			holder = (CollectDetailViewHolder) convertView.getTag();
		}

		holder.dateText.setText(DateUtils.formatTimestamp(
				collectDetails.get(position).getCreatedate(), "yyyy-MM-dd"));
		holder.codeText.setText(collectDetails.get(position).getCode());		
		// A new item adapter is built on every bind, so a recycled row never keeps the items of
		// the detail it showed before.
		CollectDetailItemAdapter adapter = new CollectDetailItemAdapter(context,collectDetails.get(position).getArrCollectDetailItem());
		holder.itemList.setAdapter(adapter);		
		// This runs after setAdapter, so the inner list already holds this detail's items when
		// UiUtils receives it.
		UiUtils.setListViewHeightByChildren(holder.itemList);
		return convertView;
	}
}
