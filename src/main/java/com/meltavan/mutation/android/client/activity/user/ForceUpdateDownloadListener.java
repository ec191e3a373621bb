/*
 * Starts the install-package download when the WebView hands off a download link. It refuses with
 * a toast when external storage is not mounted, because DownloadTask writes to the external
 * storage root.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.os.Environment;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * webview下载监听
 */
class ForceUpdateDownloadListener implements DownloadListener {   
    final ForceUpdateActivity activity;

    ForceUpdateDownloadListener(ForceUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        String sdCardState = Environment.getExternalStorageState();
        if (!sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            Toast toast = Toast.makeText(activity.currentActivity, "需要SD卡。", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // A fresh task is created for every request because an AsyncTask instance can execute only
        // once. The URL is its single parameter.
        DownloadTask task = new DownloadTask(activity);
        task.execute(new String[]{url});

    }

}
