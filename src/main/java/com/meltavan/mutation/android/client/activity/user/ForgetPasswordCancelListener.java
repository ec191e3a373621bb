/*
 * Cancel button handler for the forgot-password confirmation dialog. It only dismisses that dialog
 * and sends nothing; ForgetPasswordSendListener is the button that requests the code.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

import com.meltavan.mutation.android.client.widght.ConfirmDialog;

class ForgetPasswordCancelListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordCancelListener(ForgetPasswordActivity activity,
            ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private final ConfirmDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
