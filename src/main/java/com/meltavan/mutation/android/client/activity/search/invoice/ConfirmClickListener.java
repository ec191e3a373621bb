/*
 * Closes the dialog and then calls requestInvoiceByExpress on InvoiceSearchActivity.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import android.view.View;

import com.meltavan.mutation.android.client.widght.ConfirmDialog;

/**
 * 确定：关闭对话框，按运单号查询快递公司后绑定到发票
 */
class ConfirmClickListener implements View.OnClickListener {
	final InvoiceSearchActivity activity;
	final ConfirmDialog dialog;

	ConfirmClickListener(InvoiceSearchActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the dialog is gone before the request starts, whatever the
		// request then shows.
		dialog.dismiss();
		activity.requestInvoiceByExpress();
	}
}
