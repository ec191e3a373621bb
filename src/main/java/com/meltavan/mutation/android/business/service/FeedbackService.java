/*
 * Sends user feedback to the server as a lazily created singleton. sendFeedback puts the session
 * id on the path, sends token, content and cv, and returns true only when rtCode is "0"; the code
 * and rtMsg are copied into AppState for display, with code 19 when no response arrives and code 2
 * when the reply lacks rtCode or rtMsg.
 */
package com.meltavan.mutation.android.business.service;

import android.util.Log;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackService extends BaseService {

    private static FeedbackService instance = null;

    /**
     * HTTP库用于服务器请求
     */
    ApiClient httpClient = ApiClient.getInstance();

    /**
     * 反馈服务为单例模式
     */
    private FeedbackService() {
    }

    public static synchronized FeedbackService getInstance() {
        if (instance == null) {
            instance = new FeedbackService();
        }
        return instance;
    }

    /**
     * 发送反馈信息到服务器
     * 请求参数：token、content、cv
     *
     * @param content 反馈内容
     * @param cv      请求参数cv
     */
    public boolean sendFeedback(String content, String cv) {

        Boolean result = false;

        //组装请求路径及参数
        List<String> params = new ArrayList<>();
        params.add("/user/feedback.html;jsessionid=" + instance.getJsessionId());
        params.add("token=" + getToken());
        params.add("content=" + content);
        params.add("cv=" + cv);

        //进行http请求后将接收到的JSONObject写入描述对象
        JSONObject data = httpClient.request(params);

        //data为空则表示请求失败
        if (data == null) {
            AppState.resultCode = String.valueOf(19);
            //data不为空执行本段内容
        } else {
            try {
                String resultCode = data.getString("rtCode");
                // rtMsg is required even on success; if either key is missing, getString throws
                // and the call fails with code 2.
                AppState.resultMessage = data.getString("rtMsg");
                AppState.resultCode = resultCode;
                if ("0".equals(resultCode)) {
                    result = true;
                }
            } catch (JSONException e) {
                //打印错误内容
                AppState.resultMessage = "invoice json解析错误";
                AppState.resultCode = String.valueOf(2);
                Log.e("synchronize", "反馈信息发送错误");
                e.printStackTrace();
                CrashLogger.writeCrashLog("反馈信息发送错误", e);
                return false;
            }
        }
        return result;
    }
}
