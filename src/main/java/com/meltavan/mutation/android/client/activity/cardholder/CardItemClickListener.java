/*
 * Maps a tapped list row to a card and opens CardDetailActivity with that card as the "card"
 * extra.
 */
package com.meltavan.mutation.android.client.activity.cardholder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点一张名片：打开它的二维码信息（列表有下拉刷新头，位置要减去头部）
 */
class CardItemClickListener implements AdapterView.OnItemClickListener {
	private final CardHolderActivity activity;

	CardItemClickListener(CardHolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count in position, e.g. with one header, position 3 is cards index 2. Taps
		// on the header, or past the last card, fall outside the range and are ignored.
		int index = position - activity.listView.getHeaderViewsCount();
		if (index < 0 || index >= activity.cards.size()) {
			return;
		}
		Intent intent = new Intent(activity, CardDetailActivity.class);
		intent.putExtra("card", activity.cards.get(index));
		activity.startActivity(intent);
	}
}
