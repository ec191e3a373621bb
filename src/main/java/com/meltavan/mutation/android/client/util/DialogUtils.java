/*
 * Creates a cancelable ProgressDialog in the loadingDialog style. The caller must show it and
 * later dismiss it.
 */
package com.meltavan.mutation.android.client.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.meltavan.mutation.android.client.R;

/**
 * 对话框
 */
public class DialogUtils {

	/** 带提示文字的等待框（未显示），可按返回键取消 */
	public static ProgressDialog createProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context, R.style.loadingDialog);
		dialog.setMessage(message);
		dialog.setCancelable(true);
		return dialog;
	}
}
