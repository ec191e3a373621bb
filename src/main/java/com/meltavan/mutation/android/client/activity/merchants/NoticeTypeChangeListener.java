/*
 * Stores the chosen invoice type code in the activity's noticeType as soon as a radio button is
 * checked.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import android.widget.RadioGroup;

import com.meltavan.mutation.android.client.R;

/**
 * 发票种类：普通发票为"1"，专用发票为"2"
 */
class NoticeTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final SweepMerchantsNewNoticeActivity activity;

	NoticeTypeChangeListener(SweepMerchantsNewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_return:
			activity.noticeType = "1";
			break;
		case R.id.rb_special:
			activity.noticeType = "2";
			break;
		// Any other checked id, including -1 when the group is cleared, leaves noticeType
		// unchanged.
		default:
			break;
		}
	}
}
