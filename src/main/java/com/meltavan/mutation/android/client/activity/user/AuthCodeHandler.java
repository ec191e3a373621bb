/*
 * Receives a verification result on the UI thread and either moves on to password modification or
 * shows the server's message as a toast. The result comes in a message bundle built by
 * VerifyAuthCodeThread.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavan.mutation.android.client.util.UiUtils;

class AuthCodeHandler extends Handler {
    final SkipAuthCodeActivity activity;
    AuthCodeHandler(SkipAuthCodeActivity skipAuthCodeActivity) {
        activity = skipAuthCodeActivity;
    }

    //核验验证码结果的handler
    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String rtCode = data.getString("rtCode");
        String rtMsg = data.getString("rtMsg");
        // Only the code "0" means the code was accepted. Any other value, such as "1", shows rtMsg
        // and leaves the user on this page.
        if (rtCode.equals("0")) {
            activity.goToModifyPassword();
        } else {
            UiUtils.showToast(activity, rtMsg);
        }
    }
}
