/*
 * Closes the AutoUpdateActivity it was built with when clicked; initData attaches it to the cancel
 * button.
 */
package com.meltavan.mutation.android.client.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消
 */
public class UpdateCancelListener implements OnClickListener {
    private final AutoUpdateActivity activity;

    UpdateCancelListener(AutoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
