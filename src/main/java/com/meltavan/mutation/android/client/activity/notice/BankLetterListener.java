/*
 * When a letter on the side alphabet bar is touched, scrolls the bank list to the first bank whose
 * pinyin starts with that letter; releasing the bar does nothing.
 */
package com.meltavan.mutation.android.client.activity.notice;

import com.meltavan.mutation.android.client.widght.OnSlideTouchListener;

class BankLetterListener implements OnSlideTouchListener {
	/**
	 * 选择银行上下文对象
	 */
	private final NewNoticeSelectBankActivity activity;

	BankLetterListener(NewNoticeSelectBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSlideTouchUp() {

	}

	/**
	 * 当用户触摸字母表时，找到适合字母showinfo的信息。
	 */
	@Override
	public void onLetterSelected(String s) {
		// The scan stops at the first match, so the list lands on the top of that letter's group;
		// if no pinyin starts with exactly s, the list stays put.
		for (int i = 0; i < this.activity.displayedBanks.size(); i++) {
			if (this.activity.displayedBanks.get(i).getPinyin()
					.substring(0, 1).equals(s)) {
				this.activity.listView.setSelection(i);
				break;
			}
		}
	}

}
