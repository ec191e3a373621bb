/*
 * Maps the radio group's checked id to the activity's sex field: only the female button gives 1,
 * and every other id, including -1 when the check is cleared, gives 0.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.widget.RadioGroup;

import com.meltavan.mutation.android.client.R;

/**
 * 资料页性别：男为0，女为1
 */
class SexCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final CompletingInfoActivity activity;

	SexCheckListener(CompletingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.sex = (short) (checkedId == R.id.info_sex_female ? 1 : 0);
	}
}
