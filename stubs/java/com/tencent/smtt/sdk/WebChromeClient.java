/* Stand-in for Tencent X5 (TBS) WebChromeClient; it is an android.webkit.WebChromeClient. */
package com.tencent.smtt.sdk;

/** Base for the app's chrome clients; the platform's callbacks apply. */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
