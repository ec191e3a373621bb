/*
 * Shows the update prompt after the update check reports a new version. It inflates dialog_update
 * into a ConfirmDialog and wires three ways out: the confirm button opens the download url, while
 * the later button and a cancel each end the app. Every listener gets this runnable, and the click
 * listeners also get the dialog.
 */
package com.meltavan.mutation.android.client.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.widght.ConfirmDialog;

class SplashUpdateDialogRunnable implements Runnable {
    final SplashCheckCallback checkCallback;
    /**
     * The download url passed in from SplashCheckCallback.
     */
    private final String downloadUrl;

    SplashUpdateDialogRunnable(SplashCheckCallback checkCallback, String downloadUrl) {
        this.checkCallback = checkCallback;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run() {
        View content = LayoutInflater.from(checkCallback.activity.currentActivity).inflate(R.layout.dialog_update, null);
        ConfirmDialog dialog = new ConfirmDialog(checkCallback.activity.currentActivity, 0, 0, content, R.style.loadingDialog);
        // Touching outside does nothing, but Back still cancels, which reaches
        // UpdateDialogCancelListener and exits the app.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new UpdateDialogCancelListener(this));
        // Both buttons come from the inflated content view, not from the activity layout.
        final TextView laterUpdate = (TextView) content.findViewById(R.id.dialog_update_cancel);
        TextView updateNow = (TextView) content.findViewById(R.id.dialog_update_makesure);
        // Each click listener gets the dialog so it can dismiss it before the app exits.
        updateNow.setOnClickListener(new UpdateDownloadClickListener(this, downloadUrl, dialog));
        laterUpdate.setOnClickListener(new UpdateLaterClickListener(this, dialog));
        dialog.show();
    }
}
