/*
 * Adapts the activity's displayItems list to the buyer ListView and implements SectionIndexer,
 * using the first pinyin character as the section key. getSectionForPosition maps a row to that
 * character, or to '#' for empty pinyin or a start that is not an ASCII letter.
 * getPositionForSection finds the first row with a given key. getView shows the letter header only
 * on that first row. Rows are recycled through BuyerViewHolder using the same bank_select_item
 * layout as the bank list.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;

class BuyerListAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * 选择购买方上下文
	 */
	private final NewNoticeSelectBuyerActivity activity;

	BuyerListAdapter(NewNoticeSelectBuyerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.displayItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.displayItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// The scan runs from the top, so the result is the first row of the section, and the key
		// is derived the same way as in getSectionForPosition. It returns -1 when no row has the
		// key, and each call walks the list, so the cost is linear per call.
		for (int i = 0; i < getCount(); i++) {
			String pinyin = this.activity.displayItems.get(i).getPinyin();
			char sortStr = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
			// Only ASCII letters keep their own key; digits, symbols and Chinese characters all
			// fall into '#'. Case is kept, so 'a' (97) and 'A' (65) are different section keys.
			if (sortStr >= 'A' && sortStr <= 'Z' || sortStr >= 'a'
					&& sortStr <= 'z') {
			} else {
				sortStr = '#';
			}
			if (sortStr == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		char sortStr;
		if (this.activity.displayItems.get(position).getPinyin().length() > 0) {

			sortStr = this.activity.displayItems.get(position).getPinyin()
					.charAt(0);
			if (sortStr >= 'A' && sortStr <= 'Z' || sortStr >= 'a'
					&& sortStr <= 'z') {
			} else {
				sortStr = '#';
			}
		} else {
			sortStr = '#';
		}
		// The char is widened to its code; for example, pinyin "zhongguo" gives 'z' = 122, which
		// callers cast back to a char.
		return sortStr;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BuyerViewHolder holder;

		if (convertView == null) {
			holder = new BuyerViewHolder(this.activity);
			convertView = View.inflate(this.activity,
					R.layout.bank_select_item, null);
			holder.letterView = (TextView) convertView
					.findViewById(R.id.ad_letter);
			holder.nameView = (TextView) convertView.findViewById(R.id.ad_name);

			holder.sectionLayout = (LinearLayout) convertView
					.findViewById(R.id.ad_section_layout);
			convertView.setTag(holder);
		} else {
			holder = (BuyerViewHolder) convertView.getTag();
		}

		int section = getSectionForPosition(position);

		String py = (char) section + "";

		Log.i("tag", "py:::" + py);

		// The header shows only when this row is the first one with its key. For rows with pinyin
		// "li…", "lu…", "3…", headers show on row 0 as "L" and on row 2 as "#".
		if (position == getPositionForSection(section)) {
			holder.sectionLayout.setVisibility(View.VISIBLE);
			holder.letterView.setText(py.toUpperCase());
		} else {
			holder.sectionLayout.setVisibility(View.GONE);
		}

		holder.nameView.setText(this.activity.displayItems.get(position)
				.getName());

		return convertView;
	}

}
