/*
 * Lists the share records of an invoice, one invoice_share_list_item row per InvoiceShare. The
 * first time a row is built, its receiver and time views are found and stored in an
 * InvoiceShareViewHolder set as the view's tag. A recycled row reads them back from that tag, and
 * either way both views are refilled from the share at the same position.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.InvoiceShare;
import com.meltavan.mutation.android.business.util.DateUtils;
import com.meltavan.mutation.android.client.R;

import java.util.List;

/**
 * 发票发送记录的数据转换类：接收方手机号和发送时间
 */
public class InvoiceShareAdapter extends BaseAdapter {

	private Context context;
	private List<InvoiceShare> shares;

	public InvoiceShareAdapter(Context context, List<InvoiceShare> shares) {
		super();
		this.context = context;
		this.shares = shares;
	}

	@Override
	public int getCount() {
		return shares.size();
	}

	@Override
	public Object getItem(int position) {
		return shares.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id changes whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvoiceShareViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.invoice_share_list_item, null);
			holder = new InvoiceShareViewHolder(this);
			holder.receiverText = (TextView) convertView.findViewById(R.id.invoice_share_item_receiver);
			holder.timeText = (TextView) convertView.findViewById(R.id.invoice_share_item_time);
			convertView.setTag(holder);
		} else {
			holder = (InvoiceShareViewHolder) convertView.getTag();
		}

		InvoiceShare share = shares.get(position);
		// The receiver column shows the share's username field.
		holder.receiverText.setText(share.getUsername());
		// sharetime holds epoch milliseconds as a decimal string.
		holder.timeText.setText(DateUtils.formatTimestamp(share.getSharetime(), "yyyy-MM-dd HH:mm"));

		return convertView;
	}
}
