/*
 * Timer job that sets the login activity's clickCount back to zero when it fires, ending the
 * counting window the activity started.
 */
package com.meltavan.mutation.android.client.activity.user;

import java.util.TimerTask;

class LoginResetTask extends TimerTask {
    final LoginActivity activity;

    LoginResetTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clickCount = 0;
    }

}
