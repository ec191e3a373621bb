/*
 * Wraps one blocking HTTP round trip to the server. request turns a list of strings into a
 * URL-encoded form body and posts it. It reads the whole reply, whatever the status code, and
 * parses it as one JSON object. On failure it leaves a user-facing text in AppState.resultMessage
 * and returns null. The shared AppState.settings map is the only state it keeps across calls,
 * written after a successful login and read back by the three getters.
 */
package com.meltavan.mutation.android.business.service;

import android.util.Log;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.client.MainApplication;
import com.meltavan.mutation.android.client.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 与服务端通讯的HTTP客户端。请求为字符串列表：第一项是路径（可带;jsessionid=），其余为"key=value"。
 * 以表单POST到服务端地址（字符串资源server_url），返回解析后的JSON，网络或解析失败时返回null。
 * 登录成功的返回中的token、jsessionid和用户id存入AppState.settings，供BaseService读取。
 */
public class ApiClient {
	/**
	 * The instance is created lazily on the first getInstance; the method is synchronized so two
	 * threads cannot build two instances.
	 */
	private static ApiClient instance = null;
	/**
	 * The same 15000 ms, that is 15 seconds, bounds both connecting and each read.
	 */
	private static final int TIMEOUT = 15000;

	private ApiClient() {
	}

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/**
	 * 发送请求并返回JSON结果
	 */
	public JSONObject request(List<String> params) {
		HttpURLConnection conn = null;
		try {
			String baseUrl = MainApplication.getInstance().getString(R.string.server_url);
			// The first list item is a precondition: an empty list throws
			// IndexOutOfBoundsException here, and none of the catch blocks below handles it.
			conn = (HttpURLConnection) new URL(baseUrl + params.get(0)).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder body = new StringBuilder();
			for (int i = 1; i < params.size(); i++) {
				String param = params.get(i);
				// The item is split at its first '='. "a=b=c" gives key "a" and value "b=c", and
				// an item with no '=' is sent as the key with an empty value.
				int eq = param.indexOf('=');
				String key = eq < 0 ? param : param.substring(0, eq);
				String value = eq < 0 ? "" : param.substring(eq + 1);
				if (body.length() > 0) {
					body.append('&');
				}
				// Key and value are encoded one by one, so '&' or '=' inside a value cannot break
				// the form body.
				body.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Error replies with status 400 or above are still read, from the error stream, so the
			// server's JSON error body reaches the caller. That stream can be null, which the read
			// loop guards against.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			// The loop stops at the end of the stream (-1), on a zero-length read, or at once when
			// there is no stream.
			for (int n; in != null && (n = in.read(chunk)) > 0;) {
				buffer.write(chunk, 0, n);
			}
			// An empty or non-JSON body throws JSONException here, which leads to a null return.
			JSONObject result = new JSONObject(buffer.toString("UTF-8"));
			// The login session is stored only when the path is the login page and rtCode is "0".
			// If rtData is missing or not an object, getJSONObject throws, and the method returns
			// null even though the token was already stored.
			if (params.get(0).startsWith("/user/login.html") && "0".equals(result.optString("rtCode"))) {
				AppState.settings.put("token", result.optString("token"));
				AppState.settings.put("jsessionid", result.optString("jsessionid"));
				AppState.settings.put("userid", result.getJSONObject("rtData").optString("id"));
			}
			return result;
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is an IOException, so it must be caught before the general
			// IOException clause to get its own message.
			AppState.resultMessage = "网络连接超时，请检查网络";
			Log.e("ApiClient", params.get(0), e);
		} catch (IOException e) {
			AppState.resultMessage = "网络异常,请检查网络";
			CrashLogger.writeCrashLog("网络请求异常", e);
		} catch (JSONException e) {
			AppState.resultMessage = "json数据解析异常";
			CrashLogger.writeCrashLog("json数据解析异常", e);
		} finally {
			// The connection is released on every path, including the early return of a successful
			// result.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	public String getToken() {
		return AppState.settings.get("token");
	}

	public String getJsessionId() {
		return AppState.settings.get("jsessionid");
	}

	public String getUserId() {
		return AppState.settings.get("userid");
	}
}
