/*
 * Binds AmountInputWatcher to the activity's sale amount field; saleAmountEdit must already exist
 * when this is built.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import com.meltavan.mutation.android.client.util.AmountInputWatcher;

/**
 * 金额输入框的位数限制（见AmountInputWatcher）
 */
class InputWatcher extends AmountInputWatcher {

	InputWatcher(PendingNoticeActivity activity) {
		super(activity.saleAmountEdit);
	}
}
