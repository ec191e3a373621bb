/*
 * Runs after a password reset succeeds. It closes the dialog if one is present, shows the success
 * toast and leaves the reset screen.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.widget.Toast;

import com.meltavan.mutation.android.client.R;

class ToastAndBackRunnable implements Runnable {

	final ResetPasswordTask task;

	@Override
	public void run() {
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.dismiss();
		}
		Toast.makeText(task.activity.context, R.string.reset_success,
				Toast.LENGTH_SHORT).show();

		// The screen is left the same way the back key would leave it.
		task.activity.onBackPressed();
	}

	ToastAndBackRunnable(ResetPasswordTask resetpasswordtask) {
		task = resetpasswordtask;
	}
}
