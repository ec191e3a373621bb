/*
 * Click handler that sends a tap on its view through the bank-selection screen's own back-press
 * handling.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

class NewNoticeSelectBankBackListener implements View.OnClickListener{
    final NewNoticeSelectBankActivity activity;

    NewNoticeSelectBankBackListener(NewNoticeSelectBankActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
