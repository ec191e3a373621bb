/*
 * Callback the second QR code page uses to switch back to the first.
 */
package com.meltavan.mutation.android.client.fragment.qrcode;

/**
 * 二维码第二页的按钮：回到第一页
 */
public interface QrCodePageListener {
	void showFirstPage();
}
