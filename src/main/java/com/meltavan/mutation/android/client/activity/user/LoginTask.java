/*
 * Login work split across DatabaseInitTask's hooks: initDatabase sends the login request once the
 * base class's database step succeeds, and onPostExecute acts on the Boolean result using the
 * activity's progress dialog and the saved login prefs.
 */
package com.meltavan.mutation.android.client.activity.user;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.task.DatabaseInitTask;
import com.meltavan.mutation.android.client.task.IndexSyncTask;
import com.meltavan.mutation.android.client.util.LoginPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens the database and logs in. On success it saves the account for auto-login and resyncs the
 * home index, LoginResultListener continuing from there; on failure it shows the server's message.
 */
class LoginTask extends DatabaseInitTask {
    final LoginActivity activity;
    private final String name;
    private final String password;

    LoginTask(LoginActivity activity, String name, String password) {
        this.activity = activity;
        this.name = name;
        this.password = password;
    }

    @Override
    protected Boolean initDatabase(String... params) {
        if (super.initDatabase(params)) {
            // The task parameters, a path followed by name=value pairs, are copied into a mutable
            // list for userStore.login.
            List<String> paramList = new ArrayList<String>(Arrays.asList(params));
            return userStore.login(paramList);
        }
        // Only a database failure sets the message here; when userStore.login itself returns false
        // this line does not run and AppState.resultMessage keeps whatever it held.
        AppState.resultMessage = errorMessage;
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            LoginPrefs prefs = LoginPrefs.getInstance(activity);
            prefs.setUserName(name);
            prefs.setPassword(password);
            // Prefs keep both the raw password and its encoded form, and the encoded one is also
            // copied into AppState settings as currentpwd.
            prefs.setEncryptedPassword(userStore.encode(password));
            prefs.setAutoLogin(true);
            prefs.setLoggedIn(true);
            AppState.settings.put("currentname", name);
            AppState.settings.put("currentpwd", prefs.getEncryptedPassword());
            MobclickAgent.onProfileSignIn(userStore.getUserId());
            // On success the progress dialog is left open here; the index sync starts with a
            // LoginResultListener to continue from its result.
            new IndexSyncTask(activity, new LoginResultListener(activity)).execute();
        } else {
            activity.progressDialog.dismiss();
            activity.showToast(AppState.resultMessage);
        }
    }
}
