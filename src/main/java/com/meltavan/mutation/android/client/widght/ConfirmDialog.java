/*
 * Builds a themed dialog around the given view. The window size is overridden in pixels only when
 * both width and height are positive; a zero or negative value leaves the window at its default
 * size.
 */
package com.meltavan.mutation.android.client.widght;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 以给定视图为内容的对话框。宽或高为0时使用内容自身的大小。
 */
public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context, int width, int height, View content, int theme) {
		super(context, theme);
		setContentView(content);
		if (width > 0 && height > 0) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = width;
			params.height = height;
			getWindow().setAttributes(params);
		}
	}
}
