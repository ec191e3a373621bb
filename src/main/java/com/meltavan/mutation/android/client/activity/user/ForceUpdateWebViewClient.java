/*
 * Ties the activity's page progress indicator to WebView loading: it is shown when a page starts
 * and hidden when the page finishes or reports an error. DownloadTask.showResult also calls
 * hideProgress, so the indicator is shared with the download flow.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ForceUpdateWebViewClient extends WebViewClient {
    final ForceUpdateActivity activity;

    public ForceUpdateWebViewClient(ForceUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("tag", "onPageFinished");
        activity.hideProgress();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.i("tag", "onPageStarted");
        activity.showProgress();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        Log.i("tag", "onReceivedError");
        activity.hideProgress();
    }
}
