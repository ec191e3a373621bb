package com.meltavan.mutation.android.client.activity;

import android.content.DialogInterface;

class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {
    final SplashUpdateDialogRunnable updateTask;

    UpdateDialogCancelListener(SplashUpdateDialogRunnable updateTask) {
        this.updateTask = updateTask;
    }

    /**
     * Cancelling with back exits the app, the same as the later button.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        com.umeng.a.b_2.a();
        MainApplication.getInstance().exitApp();
    }
}
