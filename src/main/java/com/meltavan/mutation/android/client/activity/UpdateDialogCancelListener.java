/*
 * Handles cancelling the update dialog, for example with Back. It signs the profile off in
 * MobclickAgent and exits the whole app, so skipping the update never continues to login.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.DialogInterface;
import com.umeng.analytics.MobclickAgent;

class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {
    final SplashUpdateDialogRunnable updateTask;

    UpdateDialogCancelListener(SplashUpdateDialogRunnable updateTask) {
        this.updateTask = updateTask;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        MobclickAgent.onProfileSignOff();
        MainApplication.getInstance().exitApp();
    }
}
