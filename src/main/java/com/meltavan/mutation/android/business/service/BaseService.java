/*
 * Common base for the app's services: it holds a generic BaseDao and the shared ApiClient, and
 * reads session values from AppState.settings. parseResponse sends a request through the client
 * and turns the reply's rtCode into an int, copying the code and, for non-zero codes, rtMsg into
 * AppState so that getResultMessage can show them afterward. Because the outcome lives in static
 * AppState fields, every call overwrites the previous one.
 */
package com.meltavan.mutation.android.business.service;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.meltavan.mutation.android.business.dao.BaseDao;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.business.util.Md5Util;

public class BaseService {

    /**
     * 数据库仓库
     */
    BaseDao repository = new BaseDao();

    /**
     * HTTP客户端用于服务器通讯
     */
    ApiClient client = ApiClient.getInstance();

    /**
     * 发送请求并解析返回的rtCode
     *
     * @param params 请求路径及参数
     * @param data   未使用
     * @return 返回的rtCode，1为无响应，2为json数据解析异常
     */
    protected int parseResponse(List<String> params, JSONObject data) {

        // A null reply means no response arrived and yields 1; any other reply is expected to
        // carry rtCode.
        JSONObject response = client.request(params);

        //判断接收到的网络数据是否为空
        int statusCode;
        if (!(response == null)) {
            try {
                //转换String类型数据为int
                statusCode = Integer.parseInt(AppState.resultCode = response.getString("rtCode"));
                // rtMsg is read only for non-zero codes; if rtCode or that rtMsg is missing,
                // getString throws and the catch reports code 2 instead.
                if (0 != statusCode) {
                    //获取接口返回的错误信息
                    AppState.resultMessage = response.getString("rtMsg");
                }
            } catch (JSONException e) {
                //把0修改为非0值，转中文描述内容，赋值为错误描述内容到AppState
                AppState.resultCode = String.valueOf(2);
                AppState.resultMessage = "json数据解析异常";
                //完整错误描述信息，打印错误信息
                e.printStackTrace();
                //记录错误信息
                CrashLogger.writeCrashLog("json数据解析异常", e);
                //修改呼叫函数中的判断值为2
                statusCode = 2;
            }
        } else {
            //无响应时返回1
            statusCode = 1;
        }
        return statusCode;
    }

    /**
     * 返回错误信息dialog的message提示内容
     */
    public String getResultMessage() {
        return AppState.resultMessage;
    }

    /**
     * 通过Md5Util编码字符串
     */
    public String encode(String result) {
        return Md5Util.md5Hex(result);
    }

    /**
     * 存储列表数据到数据库
     *
     * @param list 列表数据
     */
    public boolean saveAll(List<?> list) {
        //通过构建的仓库（数据库）方法对数据实现操作
        return repository.saveAll(list);
    }

    public int request(List<String> params) {
        //通过parseResponse函数获取返回的请求结果
        return parseResponse(params, new JSONObject());
    }

    /**
     * Returns null when the userid setting is absent; the token and jsessionid getters below
     * follow the same pattern.
     */
    public String getUserId() {
        if (AppState.settings.containsKey("userid")) {
            return AppState.settings.get("userid");
        }
        return null;
    }

    public String getToken() {
        if (AppState.settings.containsKey("token")) {
            return AppState.settings.get("token");
        }
        return null;
    }

    public String getJsessionId() {
        if (AppState.settings.containsKey("jsessionid")) {
            return AppState.settings.get("jsessionid");
        }
        return null;
    }
}
