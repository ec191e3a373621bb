/*
 * Clears ForceUpdateActivity's progressDialog reference once that dialog has been dismissed.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.content.DialogInterface;

class ForceUpdateDismissListener implements DialogInterface.OnDismissListener {
	final ForceUpdateActivity activity;

	ForceUpdateDismissListener(ForceUpdateActivity forceUpdateActivity) {
		this.activity = forceUpdateActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialoginterface) {
		// The activity then no longer holds the closed dialog.
		this.activity.progressDialog = null;
	}
}
