/*
 * Process-wide static state shared by all services: string settings, object attributes such as the
 * current user, and the last call's result code and message, which each call overwrites.
 */
package com.meltavan.mutation.android.business.state;

import java.util.HashMap;
import java.util.Map;

public class AppState {

    public static int contactFlag = 2;

    /**
     * app 系统级设置信息，如token、userid等
     */
    public static Map<String, String> settings = new HashMap<>();

    /**
     * 存储系统状态数据，如当前用户
     */
    public static Map<String, Object> attributes = new HashMap<>();

    public static int pageSize = 20;

    public static String resultCode = "0";

    public static String resultMessage = "";
}
