/*
 * Input filter for the sale amount field that rewrites the field in place as text changes and puts
 * the cursor at the end. It keeps the integer part to eight digits, allows one point but not in
 * first place, and allows at most two decimals.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class NewNoticeTextWatcher implements TextWatcher{
    final NewNoticeActivity activity;

    NewNoticeTextWatcher(NewNoticeActivity activity) {
        this.activity = activity;
    }
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		Log.i("tag",text);
		// Nine or more characters with no point among the first eight are cut to eight, e.g.
		// "123456789" becomes "12345678", while "12345678.5" passes because its point sits at
		// index 8.
		if (text.length()>=9) {
			if (!text.substring(0, 8).contains(".")&&text.indexOf(".")!=8) {
				String capped = text.substring(0, 8);
				text = capped;
				activity.saleAmountEdit.setText(capped);
				activity.saleAmountEdit.setSelection(capped.length());
			}
		}
		
		if (text.contains(".")) {
			int firstPoint = text.indexOf(".");
			int lastPoint = text.lastIndexOf(".");
			if (firstPoint!=lastPoint) {	//one more point is not valid
				String beforeLastPoint = text.substring(0, lastPoint);
				activity.saleAmountEdit.setText(beforeLastPoint);
				activity.saleAmountEdit.setSelection(beforeLastPoint.length());
			}else if (firstPoint == 0) {
				activity.saleAmountEdit.setText("");
				activity.saleAmountEdit.setSelection(0);
			}else if (firstPoint+3<text.length()) {
				String truncated = text.substring(0, firstPoint+3);
				activity.saleAmountEdit.setText(truncated);
				activity.saleAmountEdit.setSelection(truncated.length());
			}
		}
	}
}
