/*
 * Callback through which a dialog passes the typed code to its host.
 */
package com.meltavan.mutation.android.client.dialog;

/**
 * BarCodeDialog的宿主页面实现：输入的开票代码（至少6位）交给页面去查询企业信息
 */
public interface DialogCallback {

	void onCodeEntered(String code);
}
