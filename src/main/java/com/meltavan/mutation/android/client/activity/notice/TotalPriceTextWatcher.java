/*
 * Applies the same input limits as the unit price watcher, but to totalPriceEdit and with two
 * decimals: at most eight integer digits, one dot and no leading dot. Each rewrite calls setText,
 * which runs this watcher again on text that now passes.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.text.Editable;
import android.text.TextWatcher;

class TotalPriceTextWatcher implements TextWatcher {
	private final NewProductActivity activity;
	TotalPriceTextWatcher(NewProductActivity activity){
        this.activity=activity;  
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String priceString = s.toString();
		// 如果不存在小数点，并且长度大于8位，截取整数部分数字
		if (priceString.length() >= 9
				&& !priceString.substring(0, 8).contains(".")
				&& priceString.indexOf(".") != 8) {
			// "123456789" has no dot in its first eight characters and none at index 8, so it is
			// cut to "12345678".
			priceString = priceString.substring(0, 8);
			activity.totalPriceEdit.setText(priceString);
			activity.totalPriceEdit.setSelection(priceString.length());
		}
		// 如果存在小数点
		if (priceString.contains(".")) {
			int firstpot = priceString.indexOf(".");
			int lastpot = priceString.lastIndexOf(".");
			if (firstpot != lastpot) {
				priceString = priceString.substring(0, lastpot);
				activity.totalPriceEdit.setText(priceString);
				activity.totalPriceEdit.setSelection(priceString.length());
			}
			// 去掉第一个为.的情况
			else if (firstpot == 0) {
				activity.totalPriceEdit.setText("");
				activity.totalPriceEdit.setSelection(0);
			}
			// 为去掉小数点后的数字
			else if (firstpot + 3 < priceString.length()) {
				// Two decimals: "9.999" has the dot at 1 and 1 + 3 < 5, so it becomes "9.99".
				priceString = priceString.substring(0, firstpot + 3);
				activity.totalPriceEdit.setText(priceString);
				activity.totalPriceEdit.setSelection(priceString.length());
			}
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
