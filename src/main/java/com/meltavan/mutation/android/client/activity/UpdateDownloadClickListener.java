/*
 * Handles the update-now button. It opens the download url with an ACTION_VIEW intent, then
 * dismisses the dialog, signs the profile off and exits the app.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltavan.mutation.android.client.widght.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

class UpdateDownloadClickListener implements View.OnClickListener {
    final SplashUpdateDialogRunnable updateTask;
    private final String url;
    private final ConfirmDialog dialog;

    UpdateDownloadClickListener(SplashUpdateDialogRunnable updateTask, String url, ConfirmDialog dialog) {
        this.updateTask = updateTask;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Uri.parse does not check the url. If no app handles the resulting ACTION_VIEW,
        // startActivity throws.
        Uri uri = Uri.parse(url);
        Intent openUrl = new Intent(Intent.ACTION_VIEW, uri);
        // The viewer starts before exitApp, so the download page opens even though this app then
        // closes.
        updateTask.checkCallback.activity.startActivity(openUrl);
        dialog.dismiss();
        MobclickAgent.onProfileSignOff();
        MainApplication.getInstance().exitApp();
    }
}
