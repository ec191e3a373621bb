/*
 * Toggles the login password field between shown and masked text and swaps the eye icon to match.
 * The activity's passwordVisible flag is kept in step with what is displayed.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.meltavan.mutation.android.client.R;

class PasswordVisibilityListener implements View.OnClickListener {
    final LoginActivity activity;

    PasswordVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is read before it is flipped: false means the text is currently masked, so it
        // is revealed and the open-eye icon is shown.
        if (activity.passwordVisible == false) {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.eyeIcon.setImageResource(R.drawable.eye_open);
        } else {
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.eyeIcon.setImageResource(R.drawable.eye_close);
        }
        activity.passwordVisible = !activity.passwordVisible;
        // After the transformation changes, the cursor is put back at the end of the text.
        activity.passwordInput.setSelection(activity.passwordInput.getText().toString().length());
        activity.passwordInput.postInvalidate();

    }
}
