/*
 * Back button on the registration screen. It delegates to the activity's onBackPressed so it
 * behaves like the system back key.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

class RegistBackListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistBackListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
