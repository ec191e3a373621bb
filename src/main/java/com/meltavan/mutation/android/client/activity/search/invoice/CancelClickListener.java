/*
 * Closes the given ConfirmDialog and does nothing else, so no request is made.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import android.view.View;

import com.meltavan.mutation.android.client.widght.ConfirmDialog;

/**
 * 取消：关闭绑定运单号的对话框
 */
class CancelClickListener implements View.OnClickListener {
	final InvoiceSearchActivity activity;
	final ConfirmDialog dialog;

	CancelClickListener(InvoiceSearchActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
