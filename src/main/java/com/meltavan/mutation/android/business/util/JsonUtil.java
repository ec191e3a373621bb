package com.meltavan.mutation.android.business.util;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {
	private static Gson jsonHelper = null;
	
	static {
		if (jsonHelper == null) {
			jsonHelper = new Gson();
		}
	}
	
	/**
	 * 将json转换成JSONObject对象
	 */
	public static JSONObject parseJsonObject(String json) {
		JSONObject jsonObject = null;
		try {
			// Returns null on malformed JSON and on a top-level value that is not an object.
			jsonObject = new JSONObject(new JSONTokener(json));
		} catch (JSONException e) {
			Log.i("json", "json转换成对象异常");
			CrashLogger.writeCrashLog("json转换成对象异常 ", e);
		}
		return jsonObject;
	}
}
