/*
 * Keeps the activity's invoiceType string in step with the selected radio button.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.widget.RadioGroup;

import com.meltavan.mutation.android.client.R;

/**
 * 发票种类：普通发票为"1"，专用发票为"2"
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	final PendingNoticeActivity activity;

	RadioCheckListener(PendingNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.activity_notice_edit_type_invoice:
			activity.invoiceType = "1";
			break;
		case R.id.activity_notice_edit_type_special:
			activity.invoiceType = "2";
			break;
		// Any other checked id, including -1 when the group is cleared, leaves invoiceType at its
		// previous value.
		default:
			break;
		}
	}
}
