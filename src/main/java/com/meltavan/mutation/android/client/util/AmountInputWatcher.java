/*
 * Enforces the amount format by rewriting the field inside onTextChanged and moving the cursor to
 * the end. Each rewrite calls this watcher again, and the calls stop once the text passes every
 * check.
 */
package com.meltavan.mutation.android.client.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入：整数部分最多8位，只能有一个小数点且不能打头，小数最多2位
 */
public class AmountInputWatcher implements TextWatcher {
	private final EditText amountEdit;

	public AmountInputWatcher(EditText amountEdit) {
		this.amountEdit = amountEdit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		// Each setText below runs this watcher again with the shortened text.
		if (text.length() >= 9 && !text.substring(0, 8).contains(".") && text.indexOf(".") != 8) {
			// Nine or more characters with no dot in the first eight, and the dot not at index 8,
			// are cut to eight. For example "123456789" becomes "12345678", while "12345678.5" is
			// left for the decimal checks.
			setText(text.substring(0, 8));
		} else if (text.contains(".")) {
			int first = text.indexOf(".");
			int last = text.lastIndexOf(".");
			if (first != last) {
				// A second dot drops the last dot and everything after it, for example "1.2.3"
				// becomes "1.2".
				setText(text.substring(0, last));
			} else if (first == 0) {
				setText("");
			} else if (first + 3 < text.length()) {
				// Keeps at most two decimals, for example "3.145" becomes "3.14".
				setText(text.substring(0, first + 3));
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	private void setText(String text) {
		amountEdit.setText(text);
		amountEdit.setSelection(text.length());
	}
}
