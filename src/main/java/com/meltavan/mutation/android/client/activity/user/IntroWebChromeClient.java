/*
 * Chrome client for the intro WebView. It keeps its activity but overrides no callbacks, so the
 * defaults apply.
 */
package com.meltavan.mutation.android.client.activity.user;

import com.tencent.smtt.sdk.WebChromeClient;

public class IntroWebChromeClient extends WebChromeClient {
    private final APPIntroActivity activity;

    IntroWebChromeClient(APPIntroActivity activity) {
        this.activity = activity;
    }
}
