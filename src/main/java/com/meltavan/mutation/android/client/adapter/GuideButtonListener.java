/*
 * Click listener for the last guide page: it first records through the adapter that the first
 * launch is done, then opens the login screen.
 */
package com.meltavan.mutation.android.client.adapter;

import android.view.View;

/**
 * The last guide page's button: records the first run and opens login.
 */
class GuideButtonListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    GuideButtonListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.markFirstLaunchDone();
        adapter.startLoginActivity();
    }
}
