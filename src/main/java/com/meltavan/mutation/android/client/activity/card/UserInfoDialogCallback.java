/*
 * Fills the card form from values stored in the activity's preferences when the user confirms,
 * then switches the form to editing with the action text set to "完成". Cancelling does nothing, so
 * the form keeps its current text and state.
 */
package com.meltavan.mutation.android.client.activity.card;

import com.meltavan.mutation.android.client.dialog.ConfirmCancelListener;

/**
 * 扫码开票里保存过购方信息时的提示：确定则把那份购方信息填进名片并进入编辑，取消则不变
 */
class UserInfoDialogCallback implements ConfirmCancelListener {
	private final UserInfoCardActivity activity;

	UserInfoDialogCallback(UserInfoCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Each missing preference key yields an empty string, so an unsaved field clears its box
		// rather than keeping the old text.
		activity.companyEdit.setText(activity.preferences.getString("buyerName", ""));
		activity.taxCodeEdit.setText(activity.preferences.getString("buyerTax", ""));
		activity.addressPhoneEdit.setText(activity.preferences.getString("addressPhone", ""));
		activity.bankAccountEdit.setText(activity.preferences.getString("bankAccount", ""));
		activity.actionText.setText("完成");
		activity.setAllEditable(true);
	}

	@Override
	public void onCancel() {
	}
}
