/*
 * Back button on the reset-password screen. It forwards to the activity's onBackPressed so it acts
 * like the system back key.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

class ResetBackListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetBackListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
