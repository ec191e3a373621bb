package com.meltavan.mutation.android.client.activity;

import android.content.Intent;

import com.meltavan.mutation.android.client.activity.user.LoginActivity;

class SplashDirectNavigateRunnable implements Runnable {
    final SplashActivity activity;

    SplashDirectNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Same guide-or-login choice as SplashGuideOrLoginRunnable, but run straight from
     * SplashActivity. finish keeps the splash out of the back stack.
     */
    @Override
    public void run() {
        if (activity.isFirstRun()) {
            activity.nextIntent = new Intent(activity, GuidePager.class);
            activity.startActivity(activity.nextIntent);
        } else {
            activity.pendingIntent = new Intent(activity, LoginActivity.class);
            activity.pendingIntent.putExtra("from",
                    "SplashActivity");
            activity.pendingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(activity.pendingIntent);
        }
        activity.finish();
    }
}
