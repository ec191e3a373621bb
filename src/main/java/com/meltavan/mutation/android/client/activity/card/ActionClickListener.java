/*
 * Toggles the user info card between editing and submitting, using the right title text as the
 * only state.
 */
package com.meltavan.mutation.android.client.activity.card;

import android.view.View;

/**
 * 标题栏右侧“编辑”/“完成”：编辑时各项可改，完成时提交到服务器（保存成功后回到“编辑”）
 */
class ActionClickListener implements View.OnClickListener {
	private final UserInfoCardActivity activity;

	ActionClickListener(UserInfoCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The label text is the mode flag. "完成" means editing is already on, so this tap submits
		// instead of toggling.
		if (activity.actionText.getText().toString().equals("完成")) {
			activity.submitInfo();
		} else {
			activity.actionText.setText("完成");
			activity.setAllEditable(true);
		}
	}
}
