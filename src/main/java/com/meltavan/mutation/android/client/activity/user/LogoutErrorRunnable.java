/*
 * Runs on the UI thread after a logout request fails. It closes the logout spinner and shows the
 * logout error string.
 */
package com.meltavan.mutation.android.client.activity.user;

import com.meltavan.mutation.android.client.R;

class LogoutErrorRunnable implements Runnable {
	final LogoutThread task;

	LogoutErrorRunnable(LogoutThread logoutThread) {
		task = logoutThread;
	}

	@Override
	public void run() {
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.dismiss();
		}

		// The toast uses a fixed string resource, not the activity.errorMessage that LogoutThread
		// stored.
		task.activity.showToast(task.activity.getString(R.string.logout_error));
	}
}
