/*
 * Keeps the quantity field of NewProductActivity a valid decimal while typing: on each change it
 * checks where the dots are and, when needed, rewrites amountEdit and puts the cursor at the end.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 商品添加页-数量事件监听器
 */
class CountTextWatcher implements TextWatcher{
	private final NewProductActivity activity;

	CountTextWatcher(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String amount = s.toString();
		if (amount.contains(".")) {
			int firstpot = amount.indexOf(".");
			int lastpot = amount.lastIndexOf(".");
			if (firstpot != lastpot) {

				// A second dot is cut off with everything after it, e.g. "1.2.3" becomes "1.2";
				// setText runs this watcher again on text that now passes.
				amount = amount.substring(0, lastpot);
				activity.amountEdit.setText(amount);
				activity.amountEdit.setSelection(amount.length());

			}
			// 去掉第一个为.的情况
			else if (firstpot == 0) {
				activity.amountEdit.setText("");
				activity.amountEdit.setSelection(0);
			}
			// 为去掉小数点后的数字
			else if (firstpot + 7 < amount.length()) {
				// At most six decimals: "12.12345678" has the dot at 2, so it is cut at index 9,
				// giving "12.123456".
				amount = amount.substring(0, firstpot + 7);
				activity.amountEdit.setText(amount);
				activity.amountEdit.setSelection(amount.length());
			}

		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
