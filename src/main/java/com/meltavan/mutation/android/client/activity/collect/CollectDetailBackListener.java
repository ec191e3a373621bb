/*
 * Back-arrow handler for CollectDetailActivity. It routes the tap through onBackPressed so it
 * matches the hardware Back key.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.view.View;

class CollectDetailBackListener implements View.OnClickListener {
    final CollectDetailActivity activity;

    CollectDetailBackListener(CollectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
