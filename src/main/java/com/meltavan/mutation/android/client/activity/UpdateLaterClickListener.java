/*
 * Handles the later button on the update dialog. It dismisses the dialog, signs the profile off in
 * MobclickAgent and exits the app, so declining the update ends the session just as cancelling
 * does.
 */
package com.meltavan.mutation.android.client.activity;

import android.view.View;

import com.meltavan.mutation.android.client.widght.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

class UpdateLaterClickListener implements View.OnClickListener {
    final SplashUpdateDialogRunnable updateTask;
    private final ConfirmDialog dialog;

    UpdateLaterClickListener(SplashUpdateDialogRunnable updateTask, ConfirmDialog dialog) {
        this.updateTask = updateTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MobclickAgent.onProfileSignOff();
        MainApplication.getInstance().exitApp();
    }
}
