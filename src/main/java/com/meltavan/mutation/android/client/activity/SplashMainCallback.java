/*
 * Callback handed to the index sync. Its result moves the splash screen on to MainActivity, tagged
 * from=SplashActivity, and closes the splash activity with an animation.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.task.IndexSyncCallback;
import com.meltavan.mutation.android.client.util.UiUtils;

class SplashMainCallback implements IndexSyncCallback {
    final SplashActivity activity;

    SplashMainCallback(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * isOk is not consulted. contactFlag is reset to 0 and MainActivity opens whatever the sync
     * result.
     */
    @Override
    public void onResult(Boolean isOk) {
        AppState.contactFlag = 0;
        // The intent is built from activity.context, while startActivity is called on the activity
        // itself.
        Intent intent = new Intent(activity.context, MainActivity.class);
        intent.putExtra("from",
                "SplashActivity");
        activity.startActivity(intent);
        // Finishing removes the splash screen, so Back from MainActivity does not return to it.
        UiUtils.finishWithAnimation(activity);
    }
}
