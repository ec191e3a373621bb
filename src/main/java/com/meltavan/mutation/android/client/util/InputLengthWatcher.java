/*
 * Caps an EditText's length after each change by cutting off the excess tail, moving the cursor to
 * the end and showing the given message as a toast.
 */
package com.meltavan.mutation.android.client.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入长度：超过最大长度时截掉多出的部分并提示
 */
public class InputLengthWatcher implements TextWatcher {
	private final Activity activity;
	private final int maxLength;
	private final EditText editText;
	private final String message;

	public InputLengthWatcher(Activity activity, int maxLength, EditText editText, String message) {
		this.activity = activity;
		this.maxLength = maxLength;
		this.editText = editText;
		this.message = message;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLength) {
			// Deleting from the Editable here runs this watcher again. The second pass sees a
			// length equal to maxLength and does nothing, so it does not loop. Text pasted in the
			// middle keeps its pasted part and loses the tail instead.
			s.delete(maxLength, s.length());
			editText.setSelection(s.length());
			UiUtils.showToast(activity, message);
		}
	}
}
