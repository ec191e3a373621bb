package com.meltavan.mutation.android.client.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavan.mutation.android.client.widght.ConfirmDialog;

class SplashUpdateDialogRunnable implements Runnable {
    final SplashCheckCallback checkCallback;
    /**
     * Holds the download url passed in from SplashCheckCallback.
     */
    private final String message;

    SplashUpdateDialogRunnable(SplashCheckCallback checkCallback, String message) {
        this.checkCallback = checkCallback;
        this.message = message;
    }

    @Override
    public void run() {
        View content = LayoutInflater.from(checkCallback.activity.currentActivity).inflate(2130903097, null);
        ConfirmDialog background = new ConfirmDialog(checkCallback.activity.currentActivity, 0, 0, content, 2131099897);
        // Outside touches are ignored, but back still cancels the dialog, and cancelling exits the
        // app.
        background.setCanceledOnTouchOutside(false);
        background.setCancelable(true);
        background.setOnCancelListener(new UpdateDialogCancelListener(this));
        final TextView laterUpdate = (TextView) content.findViewById(2131427575);
        TextView updateNow = (TextView) content.findViewById(2131427576);
        // Every way out of this dialog ends in exitApp, so the splash never goes on past an
        // available update.
        updateNow.setOnClickListener(new UpdateDownloadClickListener(this, message, background));
        laterUpdate.setOnClickListener(new UpdateLaterClickListener(this, background));
        background.show();
    }
}
