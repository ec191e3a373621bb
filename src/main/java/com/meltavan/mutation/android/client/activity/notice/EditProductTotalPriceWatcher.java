/*
 * Limits totalPriceEdit to an eight-digit integer part, a single point and two decimals, rewriting
 * the field whenever an edit goes past these limits. The integer cap runs first, and its result
 * feeds the point checks in the same call.
 */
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
		String text = s.toString();
		// Same 8-digit integer cap as the unit price watcher. text is updated so the point checks
		// use the cut text.
		if (text.length()>=9) {
			// For "123456789" the first eight characters hold no point and indexOf returns -1, so
			// the text is cut to "12345678". For "12345678.9" the point is at 8, so it passes.
			if (!text.substring(0, 8).contains(".") && text.indexOf(".") != 8) {
				String capped = text.substring(0, 8);
				text = capped;
				activity.totalPriceEdit.setText(capped);
				activity.totalPriceEdit.setSelection(capped.length());
			}
		}

		// The cap only applies when the first eight characters hold no point, so the capped text
		// never contains one, and this block is then skipped.
		if (text.contains(".")) {
			int firstPoint = text.indexOf(".");
			int lastPoint = text.lastIndexOf(".");
			// An extra point is cut off with everything after it, and a leading point clears the
			// field.
			if (firstPoint!=lastPoint) {
				String beforeLastPoint = text.substring(0, lastPoint);
				activity.totalPriceEdit.setText(beforeLastPoint);
				activity.totalPriceEdit.setSelection(beforeLastPoint.length());
			}else if (firstPoint == 0) {
				activity.totalPriceEdit.setText("");
				activity.totalPriceEdit.setSelection(0);
			}else if (firstPoint+3 < text.length()) {
				String truncated = text.substring(0, firstPoint+3);
				activity.totalPriceEdit.setText(truncated);
				activity.totalPriceEdit.setSelection(truncated.length());
			}
			
		}
	}
}
