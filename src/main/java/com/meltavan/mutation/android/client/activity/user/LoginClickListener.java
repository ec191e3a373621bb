/*
 * Dispatches clicks on the login screen by view id. The login button runs checkInput, records on
 * the activity that a login was requested and whether the network is up, then either calls login
 * or shows the no-network message. The forgot-password link opens ForgetPasswordActivity with no
 * extras, and the register button opens RegistActivity. Unknown ids are ignored.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.UiUtils;

import org.apache.http.message.BasicNameValuePair;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login:
            if(activity.checkInput()){
                activity.loginRequested = true;
                // The network state is saved on the activity, not just tested, so other activity
                // code can read the result of this check.
                activity.networkAvailable = NetworkUtils.isNetworkAvailable(activity);
                if (activity.networkAvailable) {
                    activity.login("0");
                } else {
                    activity.showToast(activity.getString(R.string.login_network_not_available));
                }
            }
                  
            break;
        case R.id.forgetpassword:
            UiUtils.startActivityWithExtras(activity, ForgetPasswordActivity.class, new BasicNameValuePair[0]);
            break;
        case R.id.registbutton:
            UiUtils.startActivityWithExtras(activity, RegistActivity.class, new BasicNameValuePair[0]);
            // Only the register path calls finishActivity; the forgot-password path leaves the
            // login screen as it is.
            activity.finishActivity(activity);
            break;
        default:
            break;
        }
    }
}
