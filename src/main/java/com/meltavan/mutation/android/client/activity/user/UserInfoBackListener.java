/*
 * Sends a tap on the user info page's back button to the activity's onBackPressed, so it behaves
 * like the back key.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

class UserInfoBackListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoBackListener(UserInfoActivity uiActivity) {
        activity = uiActivity;
    }

    /**
     * 点击返回键
     */
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
