/*
 * Calls EditTextWithDel.updateDeleteIcon after each change to the field's text, so the delete icon
 * follows whether text is present.
 */
package com.meltavan.mutation.android.business.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the delete icon as the text changes.
 */
class DeleteIconWatcher implements TextWatcher {
	final EditTextWithDel editText;

	DeleteIconWatcher(EditTextWithDel editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// afterTextChanged fires once the edit is already applied, so the icon update sees the new
		// content.
		editText.updateDeleteIcon();
	}
}
