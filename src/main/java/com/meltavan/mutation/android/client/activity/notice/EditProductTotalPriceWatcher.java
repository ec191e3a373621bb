package com.meltavan.mutation.android.client.activity.notice;

import android.text.Editable;
import android.text.TextWatcher;

class EditProductTotalPriceWatcher implements TextWatcher{
    final EditProductActivity activity;

    EditProductTotalPriceWatcher(EditProductActivity activity) {
        this.activity = activity;
    }
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String temp = s.toString();
		// Same 8-digit integer cap as the unit price watcher. temp is updated so the point checks
		// use the cut text.
		if (temp.length()>=9) {
			if (!temp.substring(0, 8).contains(".") && temp.indexOf(".") != 8) {
				String substring1 = temp.substring(0, 8);
				temp = substring1;
				activity.totalPriceEdit.setText(substring1);
				activity.totalPriceEdit.setSelection(substring1.length());
			}
		}

		if (temp.contains(".")) {
			int onePoint = temp.indexOf(".");
			int lastPoint = temp.lastIndexOf(".");
			// An extra point is cut off with everything after it, and a leading point clears the
			// field.
			if (onePoint!=lastPoint) {
				String substring2 = temp.substring(0, lastPoint);
				activity.totalPriceEdit.setText(substring2);
				activity.totalPriceEdit.setSelection(substring2.length());
			}else if (onePoint == 0) {
				activity.totalPriceEdit.setText("");
				activity.totalPriceEdit.setSelection(0);
			}else if (onePoint+3 < temp.length()) {
				String substring3 = temp.substring(0, onePoint+3);
				activity.totalPriceEdit.setText(substring3);
				activity.totalPriceEdit.setSelection(substring3.length());
			}
			
		}
	}
}
