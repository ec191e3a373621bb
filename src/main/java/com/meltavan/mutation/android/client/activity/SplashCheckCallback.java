/*
 * Receives the update-check result on the splash screen and, after a 2000 ms delay, posts one of
 * three runnables. An update shows the update dialog; otherwise a saved auto-login flag leads to
 * login, and without it to the guide or login screen.
 */
package com.meltavan.mutation.android.client.activity;

import android.os.Handler;

import com.meltavan.mutation.android.client.util.LoginPrefs;
import com.meltavan.mutation.android.client.task.UpdateCheckListener;

/**
 *
 * 更新检查回调
 *
 */
class SplashCheckCallback implements UpdateCheckListener {

    final SplashActivity activity;

    SplashCheckCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateResult(Boolean noUpdate, String url, String version) {
        // The preference is read first but only matters when noUpdate is true. A null noUpdate
        // would throw when it is unboxed.
        boolean loginedBefore = LoginPrefs.getInstance(activity.context).isAutoLogin();
        if (noUpdate) {
            if (loginedBefore) {
                new Handler().postDelayed(new SplashFallbackRunnable(this), 2000);
            } else {
                new Handler().postDelayed(new SplashGuideOrLoginRunnable(this), 2000);
            }
        } else {
            new Handler().postDelayed(new SplashUpdateDialogRunnable(this, url), 2000);
        }
    }
}
