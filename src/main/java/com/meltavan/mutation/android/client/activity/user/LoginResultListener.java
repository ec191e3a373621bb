/*
 * Receives the result of the index sync that follows login. In both cases it resets
 * AppState.contactFlag and closes the activity's progress dialog. On success it opens MainActivity
 * with the extra from=LoginActivity and finishes the login screen with an animation. On failure it
 * stays on the login screen and shows the sync-failure message.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.content.Intent;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.MainActivity;
import com.meltavan.mutation.android.client.task.IndexSyncCallback;
import com.meltavan.mutation.android.client.util.UiUtils;

class LoginResultListener implements IndexSyncCallback {
    final LoginActivity activity;

    LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success) {
        AppState.contactFlag = 0;
        activity.progressDialog.dismiss();
        if (success) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("from", "LoginActivity");
            activity.startActivity(intent);
            UiUtils.finishWithAnimation(activity);
        } else {
            activity.showToast(activity.getString(R.string.index_sync_fail));
        }
    }
}
