/*
 * Keeps the text in the activity's amountEdit to at most one point with up to six digits after it,
 * rewriting the field whenever an edit breaks these rules. Unlike the price watchers, it puts no
 * limit on the integer part.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.text.Editable;
import android.text.TextWatcher;

class EditProductCountWatcher implements TextWatcher{
    final EditProductActivity activity;

    EditProductCountWatcher(EditProductActivity activity) {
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
		// Each setText below calls this watcher again. The re-entered call sees valid text and
		// changes nothing.
		if (text.contains(".")) {
			int firstPoint = text.indexOf(".");
			int lastPoint = text.lastIndexOf(".");
			if (firstPoint!=lastPoint) {	//multi points not valid.
				// A second point is cut off along with everything after it, e.g. "1.2.3" becomes
				// "1.2".
				String substring = text.substring(0, lastPoint);
				activity.amountEdit.setText(substring);
				activity.amountEdit.setSelection(substring.length());
			}else if (firstPoint == 0) {
				// A leading point, e.g. ".5", empties the field rather than adding a zero in
				// front.
				activity.amountEdit.setText("");
				activity.amountEdit.setSelection(0);
			}else if (firstPoint+7 < text.length()) {
				String substring = text.substring(0, firstPoint+7);
				activity.amountEdit.setText(substring);
				activity.amountEdit.setSelection(substring.length());
			}
		}
	}
}
