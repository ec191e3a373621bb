/*
 * Binds a list of Collect records to list rows, one row per record in list order. getView inflates
 * a row only when the list offers no recycled view, keeps its five text views in a
 * CollectViewHolder stored as the row's tag, and then fills them from the record at that position.
 * Each row shows the buyer, the seller, a billing period built from two millisecond timestamps, a
 * count and a formatted amount.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Collect;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept as passed in, with no copy; getCount and getView read it on every call, so the row
	 * count follows the list as it stands at that moment.
	 */
	private List<? extends Collect> collects;

	public CollectAdapter(Context context, List<? extends Collect> collects) {
		this.context = context;
		this.collects = collects;
	}

	@Override
	public int getCount() {
		return collects.size();
	}

	@Override
	public Object getItem(int position) {
		return collects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectViewHolder holder;

		// A null convertView means no recycled row is available, so the row is inflated and its
		// views are looked up once. Otherwise the holder saved in the tag returns them without
		// another findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_remind_account_listview_item, null);
			holder = new CollectViewHolder(this);
			holder.buyerText = (TextView) convertView
					.findViewById(R.id.remind_account_buyer_text);
			holder.sellerText = (TextView) convertView
					.findViewById(R.id.remind_account_seller_text);
			holder.periodText = (TextView) convertView
					.findViewById(R.id.remind_account_period_text);
			holder.countText = (TextView) convertView
					.findViewById(R.id.remind_account_item_count);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.remind_account_amount_text);

			convertView.setTag(holder);
		} else {
			holder = (CollectViewHolder) convertView.getTag();
		}

		holder.buyerText.setText(collects.get(position).getBuyername());
		holder.sellerText.setText(collects.get(position).getSellername());
		SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMdd");
		// startdate and enddate must hold decimal millisecond counts; Long.parseLong throws
		// NumberFormatException on any other text or on null.
		Date startDate = new Date(Long.parseLong(collects.get(position).getStartdate()));
		Date endDate = new Date(Long.parseLong(collects.get(position).getEnddate()));
		// Both dates are shown as month and day, two digits each with no separator, joined by a
		// dash after the period label.
		String strPeriod = "账期：" + outputDateFormat.format(startDate) + "—"
				+ outputDateFormat.format(endDate);
		holder.periodText.setText(strPeriod);
		holder.countText.setText(collects.get(position).getCount() + "张");
        // The amount goes through UiUtils.formatThousands before the yuan sign and a space are put
        // in front of it.
        holder.amountText.setText("¥ " + UiUtils.formatThousands(collects.get(position).getAmount()));
        
		return convertView;
	}
}
