/*
 * Receives messages from RegistPollTask. A what value of 1 makes the registration activity show
 * its other-device dialog, and every other value is ignored.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.os.Handler;
import android.os.Message;

class RegistHandler extends Handler {
    final RegistActivity activity;

    RegistHandler(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        case 1:
            activity.showOtherDeviceDialog();
            break;

        default:
            break;
        }
    }
}
