/*
 * Splash-screen initialization. After the base DatabaseInitTask setup succeeds, it initializes the
 * user store and logs in with the given params. The result then either shows an error toast and
 * opens LoginActivity, or continues to auto-login and records the sign-in with MobclickAgent.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;
import android.util.Log;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;
import com.meltavan.mutation.android.client.task.DatabaseInitTask;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

class SplashLoadTask extends DatabaseInitTask {
    final SplashActivity activity;

    SplashLoadTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean initDatabase(String... params) {
        // The base setup must succeed first; on failure the user store is never touched and false
        // is returned.
        if (super.initDatabase(params)) {
            // userStore.login takes a List, so the varargs are copied in order; an empty params
            // array gives an empty list.
            List<String> paramList = new ArrayList<String>();
            for (String param : params) {
                paramList.add(param);
            }

            // init runs before login, so login works on an initialized store.
            userStore.init();
            return userStore.login(paramList);
        } else {
            return false;
        }
    }

    /**
     * Empty progress hook, reached only through onProgressUpdate below.
     */
    protected void onProgress(Integer... values) {
    }

    @Override
    protected void onCancelled() {
        Log.i(SplashActivity.TAG, "onCancelled() called");
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleLoadResult(result);
    }

    protected void handleLoadResult(Boolean result) {
        // The base class post-execute runs before either branch.
        super.onPostExecute(result);
        if (!result) {
            showToast(AppState.resultMessage);
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("from",
                    "SplashActivity");
            activity.startActivity(intent);
            // Finishing with an animation lets LoginActivity replace the splash screen in the back
            // stack.
            UiUtils.finishWithAnimation(activity);
        } else {
            //登陆
            activity.autoLogin();
            // Records the stored user id with MobclickAgent once autoLogin has been started.
            MobclickAgent.onProfileSignIn(userStore.getUserId());

        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values);
    }
}
