/*
 * Ties the side alphabet bar to the buyer list. While a letter is touched, it shows that letter in
 * the activity's tipView and scrolls to the first row in that section. Releasing the bar hides the
 * tip again.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

import com.meltavan.mutation.android.client.widght.OnSlideTouchListener;

class BuyerLetterListener implements OnSlideTouchListener {
	/**
	 * 选择购买方上下文
	 */
	private final NewNoticeSelectBuyerActivity activity;

	BuyerLetterListener(NewNoticeSelectBuyerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSlideTouchUp() {
		this.activity.tipView.setVisibility(View.GONE);

	}

	/**
	 * 当用户触摸字母表时，找到适合字母showinfo的信息。
	 */
	@Override
	public void onLetterSelected(String s) {
		this.activity.tipView.setVisibility(View.VISIBLE);
		this.activity.tipView.setText(s);
		for (int i = 0; i < this.activity.displayItems.size(); i++) {
			// getSectionForPosition returns a char code, either a letter or '#'. It is turned back
			// into a one-character string and upper-cased, so a row starting with 'z' matches s =
			// "Z".
			String p = "" + (char) this.activity.adapter.getSectionForPosition(i);
			if (p.toUpperCase().equals(s)) {
				this.activity.listView.setSelection(i);
				break;
			}
		}

	}

}
