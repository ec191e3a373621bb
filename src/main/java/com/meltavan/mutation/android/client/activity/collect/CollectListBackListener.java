/*
 * Back-arrow handler for CollectListActivity. It routes the tap through onBackPressed so it
 * matches the hardware Back key.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.view.View;

class CollectListBackListener implements View.OnClickListener {
    final CollectListActivity activity;

    CollectListBackListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
