/*
 * Feeds the activity's displayedBanks list into the bank selection ListView and recycles row views
 * through a BankViewHolder kept as the view tag. Each row shows the bank name. A logo is loaded
 * through the activity's imageLoader and displayOptions when the bank has a URL. A letter header
 * appears only on the first row of each pinyin-initial run, found by comparing each row with the
 * row above it.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;

class BankListAdapter extends BaseAdapter {
	/**
	 * 选择银行上下文对象
	 */
	private final NewNoticeSelectBankActivity activity;

	BankListAdapter(NewNoticeSelectBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.displayedBanks.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.displayedBanks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankViewHolder holder;
		// Child views are looked up only when a row is first inflated; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new BankViewHolder(this.activity);
			convertView = View.inflate(this.activity,
					R.layout.bank_select_item, null);
			holder.letterView = (TextView) convertView
					.findViewById(R.id.ad_letter);
			holder.nameView = (TextView) convertView.findViewById(R.id.ad_name);
			holder.logoView = (android.widget.ImageView) convertView.findViewById(R.id.ad_logo);

			convertView.setTag(holder);
		} else {
			holder = (BankViewHolder) convertView.getTag();
		}

		String section;

		// The header is the first pinyin character, shown on row 0 and wherever it differs from
		// the row above. For example, pinyin "jian…", "jiao…", "nong…" gives headers at rows 0 and
		// 2 only.
		if (position == 0) {
			section = this.activity.displayedBanks.get(position).getPinyin()
					.substring(0, 1);
		} else if (!this.activity.displayedBanks.get(position).getPinyin()
				.substring(0, 1)
				.equals(this.activity.displayedBanks.get(position - 1)
						.getPinyin().substring(0, 1))) {
			section = this.activity.displayedBanks.get(position).getPinyin()
					.substring(0, 1);
		} else {
			section = null;
		}

		// A recycled row may still carry another row's header, so visibility is set on both
		// branches.
		if (section == null) {
			holder.letterView.setVisibility(View.GONE);
		} else {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(section);
		}

		holder.nameView.setText(this.activity.displayedBanks.get(position)
				.getName());

		// With an empty URL the logo is made INVISIBLE rather than GONE, so it still takes up its
		// space and the names stay aligned.
		if (!this.activity.displayedBanks.get(position).getUrl().equals("")) {

			holder.logoView.setVisibility(View.VISIBLE);

			this.activity.imageLoader.displayImage(this.activity.displayedBanks.get(
					position).getUrl(), holder.logoView,
					this.activity.displayOptions);
		} else {
			holder.logoView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
