package com.meltavan.mutation.android.client.activity.user;

import com.meltavan.mutation.android.business.state.AppState;

/**
 * Runs on the UI thread after a password reset fails. It shows the shared AppState.resultMessage,
 * so that message must be set before this is posted.
 */
class RefreshErrorRunnable implements Runnable {

	final ResetPasswordTask task;

	@Override
	public void run() {
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.dismiss();
		}

		task.activity.showToast(AppState.resultMessage);
	}

	RefreshErrorRunnable(ResetPasswordTask resetpasswordtask) {
		task = resetpasswordtask;
	}
}
