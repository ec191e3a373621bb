/*
 * Worker-thread body that submits a forgot-password change. It sends the activity's phone,
 * password, auth code and the app version through ApiClient. It then wraps the server's rtCode and
 * rtMsg in a Bundle and sends them to the activity's handler, where ModifyPasswordHandler reads
 * them.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.util.Md5Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyPasswordRequest implements Runnable {
    final ModifyPasswordActivity activity;

    ModifyPasswordRequest(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The first element is the endpoint path and the rest are key=value pairs, with keys r, p,
        // authcode and cv.
        ArrayList<String> arrParams = new ArrayList<String>();
        arrParams.add("/user/forgetpassword.html");       
        arrParams.add("r=" + activity.phone);
        // The password leaves the device only as an MD5 hex digest.
        arrParams.add("p=" + Md5Util.md5Hex(activity.password));
        arrParams.add("authcode=" + activity.authCode);
        arrParams.add("cv=" + AppState.settings.get("version"));
        JSONObject resultJson = ApiClient.getInstance().request(arrParams);      
        // 只记录请求路径，不记录密码和验证码
        Log.d("tag", "arrParams--->"+arrParams.get(0));
        try {

            String rtCode = resultJson.getString("rtCode");
            String rtMsg = resultJson.getString("rtMsg");
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("rtCode", rtCode);
            data.putString("rtMsg", rtMsg);
            msg.setData(data);
            activity.handler.sendMessage(msg);

        } catch (JSONException e) {

            // A reply missing rtCode or rtMsg is only printed, so no message reaches the handler
            // and the screen gets no response.
            e.printStackTrace();
        }

    }}
