package com.meltavan.mutation.android.client.activity.user;

/**
 * Runs on the UI thread after a password reset fails. It shows the task's activity.message, so
 * that message must be set before this is posted.
 */
class RefreshErrorRunnable implements Runnable {

	final ResetPasswordTask task;

	@Override
	public void run() {
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.dismiss();
		}

		task.activity.showToast(task.activity.message);
	}

	RefreshErrorRunnable(ResetPasswordTask resetpasswordtask) {
		task = resetpasswordtask;
	}
}
