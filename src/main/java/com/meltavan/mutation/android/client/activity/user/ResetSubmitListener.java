/*
 * Submit button on the reset-password screen; checking input and starting the reset are left to
 * the activity's submitReset.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

class ResetSubmitListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetSubmitListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitReset();
    }
}
