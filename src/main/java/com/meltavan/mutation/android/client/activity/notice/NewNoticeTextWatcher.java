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
		String temp = s.toString();
		Log.i("tag",temp);
		// The integer part is capped at 8 digits unless the point is the 9th character. Each
		// setText calls this watcher again.
		if (temp.length()>=9) {
			if (!temp.substring(0, 8).contains(".")&&temp.indexOf(".")!=8) {
				String substring1 = temp.substring(0, 8);
				temp = substring1;
				activity.saleAmountEdit.setText(substring1);
				activity.saleAmountEdit.setSelection(substring1.length());
			}
		}
		
		if (temp.contains(".")) {
			int onePoint = temp.indexOf(".");
			int lastPoint = temp.lastIndexOf(".");
			// An extra point is cut off with everything after it, and a leading point clears the
			// field.
			if (onePoint!=lastPoint) {	//one more point is not valid
				String substring2 = temp.substring(0, lastPoint);
				activity.saleAmountEdit.setText(substring2);
				activity.saleAmountEdit.setSelection(substring2.length());
			}else if (onePoint == 0) {
				activity.saleAmountEdit.setText("");
				activity.saleAmountEdit.setSelection(0);
			}else if (onePoint+3<temp.length()) {
				String substring3 = temp.substring(0, onePoint+3);
				activity.saleAmountEdit.setText(substring3);
				activity.saleAmountEdit.setSelection(substring3.length());
			}
		}
	}
}
