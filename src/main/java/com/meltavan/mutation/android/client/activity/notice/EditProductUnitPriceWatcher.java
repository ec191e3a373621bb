package com.meltavan.mutation.android.client.activity.notice;

import android.text.Editable;
import android.text.TextWatcher;

class EditProductUnitPriceWatcher implements TextWatcher{
    final EditProductActivity activity;

    EditProductUnitPriceWatcher(EditProductActivity activity) {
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
		// The integer part is capped at 8 digits unless the 9th character is the point, e.g.
		// "123456789" becomes "12345678" but "12345678.5" stays.
		if (temp.length()>=9) {
			if (!temp.substring(0, 8).contains(".") && temp.indexOf(".") != 8) {
				String substring1 = temp.substring(0, 8);
				// temp is updated so the point checks below see the shortened text.
				temp = substring1;
				activity.priceEdit.setText(substring1);
				activity.priceEdit.setSelection(substring1.length());
			}
		}

		if (temp.contains(".")) {
			int onePoint = temp.indexOf(".");
			int lastPoint = temp.lastIndexOf(".");
			if (onePoint!=lastPoint) {
				String substring2 = temp.substring(0, lastPoint);
				activity.priceEdit.setText(substring2);
				activity.priceEdit.setSelection(substring2.length());
			}else if (onePoint == 0) {
				activity.priceEdit.setText("");
				activity.priceEdit.setSelection(0);
			}else if (onePoint+7 < temp.length()) {
				String substring3 = temp.substring(0, onePoint+7);
				activity.priceEdit.setText(substring3);
				activity.priceEdit.setSelection(substring3.length());
			}
		}
	}
}
