/*
 * Requests a registration auth code for a phone number, as a DatabaseInitTask. initDatabase sends
 * the request through the inherited userStore and records the outcome: response plus
 * registerResult 0 on success, or errorMessage plus registerResult 1 on failure. onPostExecute
 * passes the Boolean to showResult, which dismisses the progress dialog, shows a toast and, on
 * success, starts the fragment's countdown. setPhone must be called before execute, since the
 * phone is read from the field and the params are not used.
 */
package com.meltavan.mutation.android.client.fragment.user;

import android.widget.Toast;

import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.task.DatabaseInitTask;

import java.util.ArrayList;

public class SendAuthCodeTask extends DatabaseInitTask {
    final RegistFragment fragment;
    private String phone;

    public SendAuthCodeTask(RegistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean initDatabase(String... params) {
        boolean result;

        try {
            ArrayList<String> values = new ArrayList<String>();

            values.add("/identifier/getidentifier.html");
            values.add("r=" + phone);
            values.add("type=4");
            values.add("cv=" + AppState.settings.get("version"));

            // Any non-empty reply counts as success. A null or empty reply takes the failure
            // branch with the message from userStore.
            fragment.response = userStore.fetchUserData(values);
            fragment.activity.agreed = true;

            if (fragment.response != null && fragment.response.length() > 0) {
                fragment.activity.registerResult = 0;

                result = true;
            } else {
                fragment.errorMessage = userStore.getResultMessage();
                fragment.activity.registerResult = 1;

                result = false;
            }
        } catch (Exception e) {
            e.getMessage();

            boolean networkAvailable = NetworkUtils.isNetworkAvailable(fragment.activity);

            if (!networkAvailable) {
                ApiClient2.getInstance().init();

                fragment.errorMessage = fragment.getString(R.string.message_network_error);
            } else {
                fragment.errorMessage = "获取验证码异常";
            }

            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }

            result = false;

            CrashLogger.writeCrashLog("RegistFragment", e);
        }

        return result;
    }

    /**
     * Receives the value returned by initDatabase. On false it shows the errorMessage that
     * initDatabase left behind.
     */
    protected void showResult(Boolean result) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }

        if (!result) {
            Toast.makeText(fragment.getActivity(), fragment.errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            // After this toast, countDownTimer (created in onResume) starts, and AuthCodeTimer
            // locks the auth-code view for 120 seconds.
            String message = "验证码已经发送到上述号码上，请您注意查收！";
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();

            // 开始验证码计时
            fragment.countDownTimer.start();
        }
    }

    /**
     * The phone is read only from this field; the params passed to initDatabase are ignored.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }
}
