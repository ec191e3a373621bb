/*
 * Runs the same navigation as SplashDirectNavigateRunnable, but reaches the splash activity
 * through the SplashCheckCallback that posted it. On first run it opens the guide pager; otherwise
 * it opens LoginActivity tagged from=SplashActivity.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;

import com.meltavan.mutation.android.client.activity.user.LoginActivity;

class SplashGuideOrLoginRunnable implements Runnable {
    final SplashCheckCallback checkCallback;

    SplashGuideOrLoginRunnable(SplashCheckCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void run() {
        if (checkCallback.activity.isFirstRun()) {
            checkCallback.activity.guideIntent = new Intent(checkCallback.activity, GuidePager.class);
            checkCallback.activity.startActivity(checkCallback.activity.guideIntent);
        } else {
            checkCallback.activity.loginIntent = new Intent(checkCallback
                    .activity, LoginActivity.class);
            checkCallback.activity.loginIntent.putExtra(
                    "from",
                    "SplashActivity");
            // CLEAR_TOP closes the activities above an existing LoginActivity in the task rather
            // than adding a second one.
            checkCallback.activity.loginIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            checkCallback.activity.startActivity(
                    checkCallback.activity.loginIntent);
        }
        // Finishing on both branches keeps the splash screen out of the back stack.
        checkCallback.activity.finish();
    }
}
