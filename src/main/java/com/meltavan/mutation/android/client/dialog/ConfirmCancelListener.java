/*
 * Callback pair a dialog calls when its confirm or cancel button is pressed.
 */
package com.meltavan.mutation.android.client.dialog;

/**
 * 对话框“确定”“取消”按钮的回调
 */
public interface ConfirmCancelListener {
	void onConfirm();

	void onCancel();
}
