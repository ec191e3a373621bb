/* Stand-in for Tencent X5 (TBS) WebView; like X5's, it is a FrameLayout holding the web view, here an android.webkit.WebView it hands on to. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A web view usable in layouts. It is not an android.webkit.WebView itself because the app reads
 * its settings as {@link WebSettings}, which the platform's getSettings() cannot return.
 */
public class WebView extends FrameLayout {
	private final android.webkit.WebView webView;
	private WebSettings settings;

	public WebView(Context context) {
		this(context, null);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new android.webkit.WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public WebSettings getSettings() {
		if (settings == null) {
			settings = new WebSettings(webView.getSettings());
		}
		return settings;
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/** Takes a {@link WebChromeClient} or any platform one. */
	public void setWebChromeClient(android.webkit.WebChromeClient client) {
		// X5's own WebView takes only X5's WebChromeClient type, while this stub hands any
		// platform client to the inner view.
		webView.setWebChromeClient(client);
	}

	/** Takes a {@link WebViewClient} or any platform one. */
	public void setWebViewClient(android.webkit.WebViewClient client) {
		webView.setWebViewClient(client);
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		// touches land on the inner view, so that is where the listener must sit
		webView.setOnTouchListener(listener);
	}
}
