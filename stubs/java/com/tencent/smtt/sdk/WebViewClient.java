/* Stand-in for Tencent X5 (TBS) WebViewClient; it is an android.webkit.WebViewClient. */
package com.tencent.smtt.sdk;

/** Base for the app's view clients; the platform's callbacks apply. */
public class WebViewClient extends android.webkit.WebViewClient {
}
