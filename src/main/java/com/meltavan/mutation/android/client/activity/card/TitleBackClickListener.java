package com.meltavan.mutation.android.client.activity.card;

import android.view.View;

/**
 * 返回：关闭企业信息页
 */
class TitleBackClickListener implements View.OnClickListener {
	private final EnterprisesCardActivity activity;

	TitleBackClickListener(EnterprisesCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
