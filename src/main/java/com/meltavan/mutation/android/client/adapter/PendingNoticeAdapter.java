/*
 * Lists pending notices from the given ArrayList, one item_pendingnotice row each, with buyer
 * name, buyer tax code and notes passed through StringUtil.toDisplayString. Rows are reused
 * without a holder, so the three views are looked up again on every bind.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.PendingNotice;
import com.meltavan.mutation.android.client.util.StringUtil;

import java.util.ArrayList;

/**
 * 待开票通知列表：购方名称、税号和备注；点一行打开该通知的开票页面
 */
public class PendingNoticeAdapter extends BaseAdapter {
	/**
	 * Package-visible so that PendingNoticeClickListener can start the activity from this context.
	 */
	final Context context;
	private final ArrayList<PendingNotice> notices;

	public PendingNoticeAdapter(Context context, ArrayList<PendingNotice> notices) {
		this.context = context;
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pendingnotice, parent, false);
		}
		PendingNotice notice = notices.get(position);
		((TextView) convertView.findViewById(R.id.pendingnotice_item_name)).setText(StringUtil.toDisplayString(notice.getBuyerName()));
		((TextView) convertView.findViewById(R.id.pendingnotice_item_tax)).setText(StringUtil.toDisplayString(notice.getBuyerTax()));
		((TextView) convertView.findViewById(R.id.pendingnotice_item_notes)).setText(StringUtil.toDisplayString(notice.getNotes()));
		// A new listener is set on every bind because a recycled row moves between positions, and
		// a listener built for its old notice would open the wrong one.
		convertView.setOnClickListener(new PendingNoticeClickListener(this, notice));
		return convertView;
	}
}
