/*
 * Limits priceEdit to an eight-digit integer part, a single point and six decimals, rewriting the
 * field whenever an edit goes past these limits. Each rewrite calls this watcher again, which then
 * finds the text valid and leaves it as it is.
 */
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
		String text = s.toString();
		// The integer part is capped at 8 digits unless the 9th character is the point, e.g.
		// "123456789" becomes "12345678" but "12345678.5" stays.
		if (text.length()>=9) {
			if (!text.substring(0, 8).contains(".") && text.indexOf(".") != 8) {
				String capped = text.substring(0, 8);
				// text is updated so the point checks below see the shortened text.
				text = capped;
				activity.priceEdit.setText(capped);
				activity.priceEdit.setSelection(capped.length());
			}
		}

		if (text.contains(".")) {
			int firstPoint = text.indexOf(".");
			int lastPoint = text.lastIndexOf(".");
			// With more than one point, everything from the last point onward is dropped. Each
			// extra point is removed on its own pass through the watcher.
			if (firstPoint!=lastPoint) {
				String beforeLastPoint = text.substring(0, lastPoint);
				activity.priceEdit.setText(beforeLastPoint);
				activity.priceEdit.setSelection(beforeLastPoint.length());
			}else if (firstPoint == 0) {
				// A leading point clears the field rather than putting a zero in front of it.
				activity.priceEdit.setText("");
				activity.priceEdit.setSelection(0);
			}else if (firstPoint+7 < text.length()) {
				String truncated = text.substring(0, firstPoint+7);
				activity.priceEdit.setText(truncated);
				activity.priceEdit.setSelection(truncated.length());
			}
		}
	}
}
