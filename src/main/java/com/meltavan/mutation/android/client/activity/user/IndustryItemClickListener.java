/*
 * Handles a tap in the industry popup list: it looks up the tapped position in
 * AppConfig.industries, writes that industry's name into both the activity's industry field and
 * the popup title, then dismisses the popup.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;
import android.widget.AdapterView;

import com.meltavan.mutation.android.client.AppConfig;

/**
 * 选中一个行业：填入行业栏和弹窗标题，关闭弹窗
 */
class IndustryItemClickListener implements AdapterView.OnItemClickListener {
	private final CompletingInfoActivity activity;

	IndustryItemClickListener(CompletingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = AppConfig.industries.get(position).getName();
		activity.industryText.setText(name);
		activity.popupText.setText(name);
		activity.industryPopup.dismiss();
	}
}
