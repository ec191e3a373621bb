/*
 * Checks the phone number and authentication code from SkipAuthCodeActivity against the server off
 * the UI thread. It builds a request from the path plus the r, authcode and cv pairs, then reads
 * rtCode and rtMsg from the JSON reply. It sends both values in a Message to activity.handler, so
 * they are handled on that handler's thread.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.state.AppState;

class VerifyAuthCodeThread extends Thread {
    final SkipAuthCodeActivity activity;
    VerifyAuthCodeThread(SkipAuthCodeActivity skipAuthCodeActivity) {
        activity = skipAuthCodeActivity;
    }

    //核验验证码的线程
    @Override
    public void run() {
        // The first element is the request path. Each later element is a "key=value" query pair
        // handed to request.
        ArrayList list = new ArrayList();
        list.add("/identifier/verifyauthcode.html");

        list.add("r=" + activity.phone);
        list.add("authcode="+activity.authCode);
        // cv carries the app version stored in AppState.settings.
        list.add("cv="+AppState.settings.get("version"));

        ApiClient apiClient = ApiClient.getInstance();
        JSONObject codeResult = apiClient.request(list);
        Log.d("jia", "codeResult-->" + codeResult);
        // If either key is missing, getString throws JSONException, the trace is printed and no
        // message is sent, so the activity gets no result.
        try {
            String rtCode = codeResult.getString("rtCode");
            String rtMsg = codeResult.getString("rtMsg");
            Message message = new Message();
            // The data bundle uses the same keys, rtCode and rtMsg, that AuthCodeHandler reads.
            Bundle data = new Bundle();
            data.putString("rtCode", rtCode);
            data.putString("rtMsg", rtMsg);
            message.setData(data);
            activity.handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
