/* Stand-in for Tencent X5 (TBS) WebSettings, with the obfuscated setters the app calls; it hands on to android.webkit.WebSettings. */
package com.tencent.smtt.sdk;

/**
 * Settings of a {@link WebView}. The boolean setters' meaning is not known from the app; they are
 * mapped as follows: a = JavaScript, b = DOM storage, c = zoom support, d = wide viewport,
 * e = load with overview mode, f = file access.
 */
public class WebSettings {
	private final android.webkit.WebSettings settings;

	WebSettings(android.webkit.WebSettings settings) {
		this.settings = settings;
	}

	/** setJavaScriptEnabled(flag). */
	public void a(boolean flag) {
		settings.setJavaScriptEnabled(flag);
	}

	/** setDomStorageEnabled(flag). */
	public void b(boolean flag) {
		settings.setDomStorageEnabled(flag);
	}

	/** setSupportZoom(flag). */
	public void c(boolean flag) {
		settings.setSupportZoom(flag);
	}

	/** setUseWideViewPort(flag). */
	public void d(boolean flag) {
		settings.setUseWideViewPort(flag);
	}

	/** setLoadWithOverviewMode(flag). */
	public void e(boolean flag) {
		settings.setLoadWithOverviewMode(flag);
	}

	/** setAllowFileAccess(flag). */
	public void f(boolean flag) {
		settings.setAllowFileAccess(flag);
	}

	/** setCacheMode(mode), e.g. 2 = LOAD_NO_CACHE. */
	public void a(int mode) {
		settings.setCacheMode(mode);
	}

	/** setDefaultTextEncodingName(name). */
	public void a(String encoding) {
		settings.setDefaultTextEncodingName(encoding);
	}
}
