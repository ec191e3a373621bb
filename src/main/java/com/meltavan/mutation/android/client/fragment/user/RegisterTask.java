/*
 * Runnable that sends the registration request for RegistFragment.register, which runs it on its
 * own thread and joins it. The setters must supply name, auth code and password first. run checks
 * ConnectivityChecker, then builds the route plus key=value parameters, with the password passed
 * through Md5Util.md5Hex. It writes the result code to activity.registerResult and any failure
 * message to fragment.errorMessage, and posts ShowMessageRunnable for the success toast.
 */
package com.meltavan.mutation.android.client.fragment.user;

import android.app.Activity;

import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.ConnectivityChecker;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.business.util.Md5Util;
import com.meltavan.mutation.android.client.util.NetworkUtils;

import java.util.ArrayList;

public class RegisterTask implements Runnable {
    final RegistFragment fragment;
    private String name;
    private String authCode;
    private String password;

    public RegisterTask(RegistFragment fragment) {
        this.fragment = fragment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // When this returns false nothing is sent, and registerResult keeps the -1 preset by
            // register.
            boolean isOnline = ConnectivityChecker.getInstance().openDatabase(fragment.activity);
            if (isOnline) {
                ApiClient2 apiClient = ApiClient2.getInstance();
                apiClient.init();

                String route = "/user/register.html";
                // The first entry is the route and the rest are key=value strings, joined exactly
                // as given.
                ArrayList<String> values = new ArrayList<>();
                values.add(route);
                values.add("name=" + name);
                values.add("authcode=" + authCode);
                values.add("pwd=" + Md5Util.md5Hex(password));
                values.add("cv=" + AppState.settings.get("version"));

                fragment.activity.registerResult = apiClient.request(values);
                // agreed becomes true whenever request returns, whatever code it gives.
                fragment.activity.agreed = true;

                // A non-zero code keeps the server message so validateInput can show it.
                if (fragment.activity.registerResult != 0) {
                    fragment.errorMessage = apiClient.getResultMessage();
                } else {
                    Activity activity = fragment.getActivity();
                    // The toast has to be shown on the UI thread, because this code runs on the
                    // worker thread that register joins.
                    activity.runOnUiThread(new ShowMessageRunnable(this));
                }
            }
        } catch (Exception e) {
            e.getMessage();

            boolean networkAvailable = NetworkUtils.isNetworkAvailable(fragment.activity);

            // The message depends on whether the network is reachable, and ApiClient2 is
            // re-initialised only when it is not. registerResult is not set in this branch.
            if (!networkAvailable) {
                ApiClient2.getInstance().init();
                fragment.errorMessage = "网络异常";
            } else {
                fragment.errorMessage = "用户注册异常";
            }

            CrashLogger.writeCrashLog("RegistFragment", e);
        }
    }
}
