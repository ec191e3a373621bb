/*
 * Called back by SilentLoginCallback after a silent re-login that started from
 * AppConfig.refreshToken succeeds.
 */
package com.meltavan.mutation.android.client;

/**
 * 登录过期后重新登录成功的回调（AppConfig.refreshToken），调用方在此刷新数据
 */
public interface AccountChangeListener {
	void refreshUI();
}
