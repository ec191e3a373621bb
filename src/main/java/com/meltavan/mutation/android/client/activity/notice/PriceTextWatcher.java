/*
 * Limits the unit price field of NewProductActivity while typing: at most eight integer digits,
 * one dot, no leading dot and at most six decimals. When a rule is broken it rewrites priceEdit
 * and puts the cursor at the end, and setText runs this watcher again on the shortened text.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher{
	private final NewProductActivity activity;

	PriceTextWatcher(NewProductActivity activity) {
		this.activity = activity;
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
			// Reached only when the first eight characters hold no dot and the dot is not ninth:
			// "123456789" becomes "12345678", while "12345678.5" is kept. The dot checks below
			// then run on the shortened text.
			priceString = priceString.substring(0, 8);
			activity.priceEdit.setText(priceString);
			activity.priceEdit.setSelection(priceString.length());
		}
		// 如果存在小数点
		if (priceString.contains(".")) {
			int firstpot = priceString.indexOf(".");
			int lastpot = priceString.lastIndexOf(".");
			if (firstpot != lastpot) {
				priceString = priceString.substring(0, lastpot);
				activity.priceEdit.setText(priceString);
				activity.priceEdit.setSelection(priceString.length());
			}
			// 去掉第一个为.的情况
			else if (firstpot == 0) {
				activity.priceEdit.setText("");
				activity.priceEdit.setSelection(0);
			}
			// 为去掉小数点后的数字
			else if (firstpot + 7 < priceString.length()) {
				// Six decimals: "1.12345678" has the dot at 1, so it is cut at index 8, giving
				// "1.123456".
				priceString = priceString.substring(0, firstpot + 7);
				activity.priceEdit.setText(priceString);
				activity.priceEdit.setSelection(priceString.length());
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
