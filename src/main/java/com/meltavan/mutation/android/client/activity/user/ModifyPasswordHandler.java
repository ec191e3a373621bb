/*
 * Receives the reply that ModifyPasswordRequest posts from its worker thread and handles it on the
 * handler's thread. An rtCode of "0" means success and sends the user to login; any other code
 * shows the server's rtMsg as a short toast.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ModifyPasswordHandler extends Handler {
    final ModifyPasswordActivity activity;

    ModifyPasswordHandler(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String rtCode = data.getString("rtCode");
        String rtMsg = data.getString("rtMsg");
        if (rtCode.equals("0")) {
            activity.goToLogin();
        } else {
            activity.showShortToast(rtMsg);
        }
    }
}
