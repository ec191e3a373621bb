/*
 * Called back by SilentLoginCallback after a successful silent re-login that started from relogin,
 * handleTokenExpired or handleSessionExpired.
 */
package com.meltavan.mutation.android.client;

/**
 * 登录过期后重新登录成功的回调（AppConfig.relogin、handleTokenExpired、handleSessionExpired），调用方在此重发请求
 */
public interface AfterLoginCallback {
	void onLoginSuccess();
}
