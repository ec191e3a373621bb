/*
 * Starts ForgetPasswordActivity from SkipAuthCodeActivity when the forgot-password control is
 * tapped.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    final SkipAuthCodeActivity activity;
    ForgetPasswordClickListener(SkipAuthCodeActivity skipAuthCodeActivity) {
        activity = skipAuthCodeActivity;
    }

    @Override
    public void onClick(View view){
        // The intent is explicit and carries no extras. SkipAuthCodeActivity is not finished, so
        // back returns to it.
        Intent intent = new Intent();
        intent.setClass(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }
}
