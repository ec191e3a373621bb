/*
 * Delayed task for users with auto-login saved: it calls the splash activity's login with "0",
 * reached through the callback that posted it.
 */
package com.meltavan.mutation.android.client.activity;

class SplashFallbackRunnable implements Runnable {
    final SplashCheckCallback checkCallback;

    SplashFallbackRunnable(SplashCheckCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void run() {
        checkCallback.activity.login("0");
    }
}
