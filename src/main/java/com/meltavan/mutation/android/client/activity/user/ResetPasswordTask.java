/*
 * Worker-thread body that changes the password of a logged-in user, and the caller must set both
 * passwords before running it. When ConnectivityChecker reports online, it sends MD5 digests of
 * the old and new passwords with the session id, token and app version through ApiClient2. The
 * returned error code is stored on the activity. A nonzero code posts the server message to the UI
 * through RefreshErrorRunnable, and zero updates the stored credentials and hands off to
 * ToastAndBackRunnable. Any exception is turned into a network or general error message.
 */
package com.meltavan.mutation.android.client.activity.user;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.ConnectivityChecker;
import com.meltavan.mutation.android.business.util.Md5Util;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.client.util.LoginPrefs;
import com.meltavan.mutation.android.client.util.NetworkUtils;

import java.util.ArrayList;

/**
 * 重置密码任务
 */
public class ResetPasswordTask implements Runnable {
    final ResetPasswordActivity activity;

    public ResetPasswordTask(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Both passwords stay null until their setters run; run passes them to Md5Util.md5Hex as they
     * are.
     */
    private String oldPassword;

    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        try {
            // When this check reports offline, nothing is sent and no message reaches the UI.
            boolean isOnline = ConnectivityChecker.getInstance().openDatabase(activity);
            if (isOnline) {
                ApiClient2 apiClient2 = ApiClient2
                        .getInstance();
                apiClient2.init();

                ArrayList<String> arrParams = new ArrayList<String>();

                // The session id is carried in the path as a ;jsessionid= suffix and the token as
                // a parameter; both are read after init.
                arrParams.add("/user/resetpassword.html;jsessionid=" + apiClient2.getJsessionId());
                arrParams.add("token=" + apiClient2.getToken());
                arrParams.add("oldpwd=" + Md5Util.md5Hex(oldPassword));
                arrParams.add("newpwd=" + Md5Util.md5Hex(newPassword));
                arrParams.add("cv=" + AppState.settings.get("version"));
                activity.errorCode = apiClient2.request(arrParams);

                // submitting is set after the request returns, whatever the result.
                activity.submitting = true;

                if (0 != activity.errorCode) {
                    activity.message = apiClient2.getResultMessage();
                    activity.runOnUiThread(new RefreshErrorRunnable(this));
                } else {
                    // The plain new password is saved first, then read back and encoded by
                    // ApiClient2. That encoded value becomes both the stored encrypted password
                    // and AppState's currentpwd, with the stored user name as currentname.
                    // Auto-login is then turned off.
                    LoginPrefs.getInstance(activity.context).setPassword(newPassword);
                    String md5Password = apiClient2.encode(LoginPrefs
                            .getInstance(activity.context).getPassword());
                    LoginPrefs.getInstance(activity.context).setEncryptedPassword(md5Password);
                    AppState.settings.put(
                            "currentname",
                            LoginPrefs.getInstance(activity.context)
                                    .getUserName());
                    AppState.settings.put(
                            "currentpwd",
                            LoginPrefs.getInstance(activity.context)
                                    .getEncryptedPassword());
                    LoginPrefs.getInstance(activity).setAutoLogin(Boolean.valueOf(false));
                    activity.runOnUiThread(new ToastAndBackRunnable(this));
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // ApiClient2 is re-initialised only when there is no network. In both cases the crash
            // is logged and the message is shown through RefreshErrorRunnable.
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(activity);
            if (!networkAvailable) {
                ApiClient2.getInstance().init();
                activity.message = "网络异常";
            } else {
                activity.message = "忘记密码修改时发生异常";
            }
            CrashLogger.writeCrashLog("ResetPasswordActivity", e);
            activity.runOnUiThread(new RefreshErrorRunnable(this));
        }
    }
}
