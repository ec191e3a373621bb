package com.meltavan.mutation.android.client.activity.user;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.LoginPrefs;
import com.umeng.analytics.MobclickAgent;

/**
 * Completes a successful logout on the UI thread. It closes the spinner, signs the profile out of
 * analytics, opens the login screen and clears the stored logged-in and auto-login flags.
 */
class LogoutSuccessRunnable implements Runnable {
	final LogoutThread task;

	LogoutSuccessRunnable(LogoutThread logoutThread) {
		task = logoutThread;
	}

	@Override
	public void run() {
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.dismiss();
		}

		MobclickAgent.onProfileSignOff();
  		task.activity.showToast(task.activity.getString(R.string.logout_success));
  		task.activity.goToLogin();
  		// goToLogin has already called finish, and the activity is still used here as the context
  		// for LoginPrefs.
  		LoginPrefs.getInstance(task.activity).setLoggedIn(false);
		LoginPrefs.getInstance(task.activity).setAutoLogin(false);
	}
}
