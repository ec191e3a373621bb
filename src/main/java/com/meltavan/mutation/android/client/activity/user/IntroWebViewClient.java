/*
 * WebViewClient for the intro page. It stores its activity but overrides nothing, so page loads
 * get the SDK's default handling.
 */
package com.meltavan.mutation.android.client.activity.user;

import com.tencent.smtt.sdk.WebViewClient;

public class IntroWebViewClient extends WebViewClient {
    private final APPIntroActivity activity;

    IntroWebViewClient(APPIntroActivity activity) {
        this.activity = activity;
    }
}
