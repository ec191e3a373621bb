/*
 * Applies the shared AmountInputWatcher limits to the re-notice screen's amount field, adding no
 * rules of its own.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import com.meltavan.mutation.android.client.util.AmountInputWatcher;

/**
 * 金额输入框的位数限制（见AmountInputWatcher）
 */
class NoticeTotalAmountWatcher extends AmountInputWatcher {

	NoticeTotalAmountWatcher(ReNoticeActivity activity) {
		super(activity.amountEdit);
	}
}
