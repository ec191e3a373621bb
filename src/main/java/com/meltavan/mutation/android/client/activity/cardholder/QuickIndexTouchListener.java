/*
 * Scrolls the card list to the first card whose sort letter matches the letter picked on the index
 * bar; lifting the finger does nothing.
 */
package com.meltavan.mutation.android.client.activity.cardholder;

import com.meltavan.mutation.android.client.model.Card;
import com.meltavan.mutation.android.client.widght.OnSlideTouchListener;

/**
 * 字母索引条：滑到一个字母时列表跳到该字母的第一张名片
 */
class QuickIndexTouchListener implements OnSlideTouchListener {
	private final CardHolderActivity activity;

	QuickIndexTouchListener(CardHolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSlideTouchUp() {
	}

	@Override
	public void onLetterSelected(String letter) {
		// A scan from the top finds the first match; if no card has that letter, the list stays
		// where it is.
		for (int i = 0; i < activity.cards.size(); i++) {
			Card card = activity.cards.get(i);
			if (letter.equals(card.getSortLetter())) {
				// Adding the header count turns a cards index into a list position, e.g. index 4
				// with one header selects position 5.
				activity.listView.setSelection(i + activity.listView.getHeaderViewsCount());
				return;
			}
		}
	}
}
