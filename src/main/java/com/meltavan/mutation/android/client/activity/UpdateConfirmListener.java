/*
 * When the confirm button is clicked, hands the activity's url to the system as an ACTION_VIEW
 * intent so a matching app can open it.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 确定
 */
public class UpdateConfirmListener implements OnClickListener {
    private final AutoUpdateActivity activity;

    UpdateConfirmListener(AutoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The url is read when the click happens, after initData has copied it from the launching
        // intent.
        Uri uri = Uri.parse(activity.url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
    }
}
