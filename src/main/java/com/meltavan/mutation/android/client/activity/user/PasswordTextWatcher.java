/*
 * Enables the submit button only while the confirm-password field holds 4 to 20 characters. On
 * every text change it switches the button between an orange clickable style and a gray
 * unclickable one.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.meltavan.mutation.android.client.R;

class PasswordTextWatcher implements TextWatcher {
    final ModifyPasswordActivity activity;

    PasswordTextWatcher(ModifyPasswordActivity activity) {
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
        Log.d("tag", "count="+count);       
        // Both bounds are inclusive, so lengths 4 and 20 enable the button and 3 and 21 disable
        // it. Only the length of confirmPasswordInput is read, not the changed text s, and no
        // comparison with another field is made here.
        if (activity.confirmPasswordInput.getText().length() >= 4 && activity.confirmPasswordInput.getText().length() <= 20) {
            activity.submitButton.setBackgroundResource(R.drawable.btn_orange);
            activity.submitButton.setClickable(true);
        } else {
            activity.submitButton.setClickable(false);
            activity.submitButton.setBackgroundResource(R.drawable.btn_gray);
        }

    }

}
