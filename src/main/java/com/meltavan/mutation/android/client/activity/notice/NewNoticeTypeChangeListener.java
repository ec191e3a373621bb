package com.meltavan.mutation.android.client.activity.notice;

import android.widget.RadioGroup;

import com.meltavan.mutation.android.client.R;

class NewNoticeTypeChangeListener implements RadioGroup.OnCheckedChangeListener{
    final NewNoticeActivity activity;

    NewNoticeTypeChangeListener(NewNoticeActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Personal maps to "1" (普通发票) and enterprise to "2" (专用发票), the invoicekind codes the
		// history shows. Any other id leaves noticeType unchanged.
		switch (checkedId) {
		case R.id.new_notice_type_personal:
			activity.noticeType = "1";
			break;
		case R.id.new_notice_type_enterprise:
			activity.noticeType = "2";
			break;
		default:
			break;
		}
	}
}
