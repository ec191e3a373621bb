/*
 * Sends a tap on SelectContactActivity's back control through onBackPressed, the same path the
 * hardware back key takes.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

class SelectContactBackListener implements View.OnClickListener {
    final SelectContactActivity activity;
    SelectContactBackListener(SelectContactActivity selectAddContactActivity) {
        activity = selectAddContactActivity;
    }

    @Override
    public void onClick(View view){
        activity.onBackPressed();
    }
}
