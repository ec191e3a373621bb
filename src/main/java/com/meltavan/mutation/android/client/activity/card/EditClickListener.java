/*
 * Switches the enterprise card's phone field in and out of editing on each tap, using the label
 * text "完成" versus "编辑" as the current mode.
 */
package com.meltavan.mutation.android.client.activity.card;

import android.view.View;

/**
 * 标题栏右侧“编辑”/“完成”：编辑时电话可改，完成时恢复只读
 */
class EditClickListener implements View.OnClickListener {
	private final EnterprisesCardActivity activity;

	EditClickListener(EnterprisesCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// edit is true when the label is not "完成", so the first tap enters editing.
		boolean edit = !activity.actionText.getText().toString().equals("完成");
		activity.actionText.setText(edit ? "完成" : "编辑");
		// Turning off both focus flags makes the field read-only without disabling it.
		activity.phoneEdit.setFocusable(edit);
		activity.phoneEdit.setFocusableInTouchMode(edit);
		if (edit) {
			activity.phoneEdit.requestFocus();
		}
	}
}
