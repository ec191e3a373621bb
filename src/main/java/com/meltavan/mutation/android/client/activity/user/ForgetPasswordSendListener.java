/*
 * Confirm button handler for the forgot-password dialog. It starts an AuthCodeTask for the account
 * captured at construction and passes the account as the only parameter, then closes the dialog. A
 * new task is created on each click.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

import com.meltavan.mutation.android.client.task.AuthCodeTask;
import com.meltavan.mutation.android.client.widght.ConfirmDialog;

class ForgetPasswordSendListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordSendListener(ForgetPasswordActivity activity, String account,
            ConfirmDialog dialog) {
        this.activity = activity;
        this.account = account;
        this.dialog = dialog;
    }

    private final String account;
    private final ConfirmDialog dialog;

    @Override
    public void onClick(View v) {
        AuthCodeTask authCodeTask = new AuthCodeTask(activity);
        authCodeTask.execute(new String[]{account});
        dialog.dismiss();
    }
}
