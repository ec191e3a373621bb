/* Stand-in for Tencent X5 (TBS) WebSettings; it hands on to android.webkit.WebSettings. */
package com.tencent.smtt.sdk;

/** Settings of a {@link WebView}. */
public class WebSettings {
	public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

	/**
	 * Every setter forwards to the platform settings here; TBS uses its own X5 core when one is
	 * loaded.
	 */
	private final android.webkit.WebSettings settings;

	WebSettings(android.webkit.WebSettings settings) {
		this.settings = settings;
	}

	public void setJavaScriptEnabled(boolean flag) {
		settings.setJavaScriptEnabled(flag);
	}

	public void setDomStorageEnabled(boolean flag) {
		settings.setDomStorageEnabled(flag);
	}

	public void setSupportZoom(boolean flag) {
		settings.setSupportZoom(flag);
	}

	public void setUseWideViewPort(boolean flag) {
		settings.setUseWideViewPort(flag);
	}

	public void setLoadWithOverviewMode(boolean flag) {
		settings.setLoadWithOverviewMode(flag);
	}

	public void setAllowFileAccess(boolean flag) {
		settings.setAllowFileAccess(flag);
	}

	public void setCacheMode(int mode) {
		settings.setCacheMode(mode);
	}

	public void setDefaultTextEncodingName(String encoding) {
		settings.setDefaultTextEncodingName(encoding);
	}
}
