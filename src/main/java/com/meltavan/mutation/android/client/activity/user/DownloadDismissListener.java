/*
 * Clears the task's dialog reference whenever the progress dialog closes, so DownloadTask's null
 * checks stop it from touching a closed dialog.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.content.DialogInterface;

/**
 * 下载对话框关闭监听
 */
class DownloadDismissListener implements DialogInterface.OnDismissListener {
    final DownloadTask task;

    DownloadDismissListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.progressDialog = null;
    }
}
