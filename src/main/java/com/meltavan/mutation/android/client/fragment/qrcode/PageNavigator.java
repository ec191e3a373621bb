/*
 * Callback the first QR code page uses to switch to the second.
 */
package com.meltavan.mutation.android.client.fragment.qrcode;

/**
 * 二维码第一页的按钮：翻到第二页
 */
public interface PageNavigator {
	void showSecondPage();
}
