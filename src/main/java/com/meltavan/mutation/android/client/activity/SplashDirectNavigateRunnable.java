/*
 * Leaves the splash screen for the guide pager on first run, or for LoginActivity tagged
 * from=SplashActivity otherwise, storing the intent in the activity's field.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;

import com.meltavan.mutation.android.client.activity.user.LoginActivity;

class SplashDirectNavigateRunnable implements Runnable {
    final SplashActivity activity;

    SplashDirectNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFirstRun()) {
            activity.guideIntent = new Intent(activity, GuidePager.class);
            activity.startActivity(activity.guideIntent);
        } else {
            activity.loginIntent = new Intent(activity, LoginActivity.class);
            activity.loginIntent.putExtra("from",
                    "SplashActivity");
            // CLEAR_TOP closes the activities above an existing LoginActivity in the task instead
            // of stacking another copy.
            activity.loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(activity.loginIntent);
        }
        // Runs on both branches, so Back from the guide or login screen does not return to the
        // splash screen.
        activity.finish();
    }
}
