/*
 * Item click handler for the home list. Positions 0 and 1 do nothing, and any later position maps
 * to indexes[position - 2]. That entry's numeric type opens a collect detail (0) or an invoice
 * detail (1 or 2).
 */
package com.meltavan.mutation.android.client.activity;

import android.view.View;
import android.widget.AdapterView;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	IndexItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 点击无反应
		if (position == 1 || position == 0) {
			// Example: position 2 reads indexes[0]. Any other type value falls through the switch
			// and does nothing.
			return;
		}
		// 根据不同项请求数据
		switch (Integer.parseInt(activity.indexes.get(position - 2).getType())) {
		// 归档
		case 0:
			this.activity.openCollectDetail(activity.indexes.get(position - 2)
					.getContentId());

			break;
		case 1:
		case 2:
			this.activity.openInvoiceDetail(activity.indexes.get(position - 2)
					.getContentId());
			break;
		}

	}
}
