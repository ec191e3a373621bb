/*
 * Runs the logout request off the UI thread and is started by UserInfoActivity.logout. It sends
 * the logout path with the session id and token, then stores the result code and a done flag on
 * the activity. It then posts a success or an error runnable back to the UI thread. Exceptions are
 * written to the crash log, and the stored message depends on whether the network is up.
 */
package com.meltavan.mutation.android.client.activity.user;

import java.util.ArrayList;
import java.util.List;

import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.ConnectivityChecker;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.client.util.NetworkUtils;

public class LogoutThread implements Runnable {
	final UserInfoActivity activity;

	public LogoutThread(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public void run() {
		try {
			// If openDatabase returns false, no request is made and no runnable is posted.
			if (ConnectivityChecker.getInstance().openDatabase(activity)) {
				ApiClient2 apiClient2 = ApiClient2.getInstance();
				apiClient2.init();
				List queryParams = new ArrayList();
				queryParams.add("/user/logout.html;jsessionid="+ apiClient2.getJsessionId());
				queryParams.add("token=" + apiClient2.getToken());

				activity.logoutResult = apiClient2.request(queryParams);
				activity.logoutDone = true;

				// A result of 0 means success. Any other value, such as 1, stores the client's
				// result message and takes the error path.
				if (activity.logoutResult != 0) {
					activity.errorMessage = apiClient2.getResultMessage();
					activity.runOnUiThread(new LogoutErrorRunnable(this));

				} else {
					activity.runOnUiThread(new LogoutSuccessRunnable(this));
				}

			}
		} catch (Exception exception) {
			exception.getMessage();
			// Without a network the message is "网络异常", and the client is initialised again.
			// Otherwise the generic logout error text is stored.
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				ApiClient2 apiClient2 = ApiClient2.getInstance();
				apiClient2.init();
				activity.errorMessage = "网络异常";
			} else {
				activity.errorMessage = "用户退出登录异常";
			}

			CrashLogger.writeCrashLog("UserInfoActivity", exception);
		}
	}
}
