/*
 * Applies the shared AmountInputWatcher limits to the merchants new-notice screen's amount field,
 * with no extra rules.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import com.meltavan.mutation.android.client.util.AmountInputWatcher;

/**
 * 金额输入框的位数限制（见AmountInputWatcher）
 */
class AmountTextWatcher extends AmountInputWatcher {

	AmountTextWatcher(SweepMerchantsNewNoticeActivity activity) {
		super(activity.amountEdit);
	}
}
