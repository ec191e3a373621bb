/*
 * Reacts to the user cancelling the download progress dialog. It stops the shared DownloadTask and
 * clears the task's dialog reference. It closes any partly written output stream and deletes the
 * partial file from external storage. It then shows a centred toast raised 100 dp.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import com.meltavan.mutation.android.client.util.UiUtils;

import java.io.File;
import java.io.IOException;

/**
 * 下载取消监听
 */
class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final DownloadTask task;

    DownloadCancelListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
        task.progressDialog = null;
        try {
            if (task.outputStream != null) {
                task.outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Rebuilds the path DownloadTask writes to, the external storage root plus the decoded
        // file name. Deleting the partial file matters because downloadFile treats any existing
        // file of that name as a finished download.
        File updateFile = Environment.getExternalStorageDirectory();
        File file = new File(updateFile, task.fileName);
        file.delete();
        Toast toast = Toast.makeText(task.activity.currentActivity, "您已取消下载，请重新下载才能使用",
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, UiUtils.dipToPx(task.activity.currentActivity, 100));
        toast.show();
    }
}
