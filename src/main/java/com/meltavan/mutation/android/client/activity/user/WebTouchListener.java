/*
 * Touch listener for the intro WebView. onTouch always returns false, so it never consumes an
 * event and the WebView still handles every touch itself.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.MotionEvent;
import android.view.View;

public class WebTouchListener implements View.OnTouchListener {
    private final APPIntroActivity activity;

    WebTouchListener(APPIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
