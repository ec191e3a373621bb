/*
 * Handles the statement link on CollectDetailActivity by opening StatementAccountActivity through
 * the activity's openActivity helper.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.view.View;

class StatementAccountClickListener implements View.OnClickListener {
    final CollectDetailActivity activity;

    StatementAccountClickListener(CollectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(activity, StatementAccountActivity.class);
    }
}
