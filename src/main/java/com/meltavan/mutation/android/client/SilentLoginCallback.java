/*
 * Handles the reply to the silent re-login that AppConfig.loginAgain sends. On rtCode "0" it
 * stores the new session in AppState.settings and sets isLoggedIn before calling back. Only then
 * does the caller's retry run with the new token. Any other reply, or any parse failure, calls
 * nothing back.
 */
package com.meltavan.mutation.android.client;

import android.content.Context;

import com.yolanda.nohttp.rest.Response;
import com.meltavan.mutation.android.client.data.parser.LoginParser;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.meltavan.mutation.android.client.util.http.HttpCallback;

import org.json.JSONObject;

/**
 * 登录过期后重新登录的应答：成功时保存新的token、jsessionid和用户id，再回调调用方重发请求；
 * 失败时只提示，不回调（否则会一直重试）。
 */
class SilentLoginCallback implements HttpCallback<String> {
	private final Context context;
	/** LoginSuccessCallback、AfterLoginCallback或AccountChangeListener */
	private final Object callback;

	SilentLoginCallback(Context context, Object callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(int what, Response<String> response) {
		try {
			// response.get() is the raw body; text that is not a JSON object throws and goes to
			// ErrorHandler.
			JSONObject result = new JSONObject(response.get());
			if ("0".equals(result.optString("rtCode"))) {
				// getString throws when token or jsessionid is missing. The catch below then
				// handles it, and the callback is skipped, though a token stored a step earlier
				// stays.
				AppConfig.setToken(result.getString("token"));
				AppConfig.setJsessionId(result.getString("jsessionid"));
				AppConfig.setUserId(LoginParser.parse(result).getUserId());
				AppConfig.isLoggedIn = true;
				// The types are checked in this order, so an object that implements several
				// interfaces gets only the first match. An object of any other type has its
				// session updated with nothing called back.
				if (callback instanceof LoginSuccessCallback) {
					((LoginSuccessCallback) callback).loginCallback(true);
				} else if (callback instanceof AfterLoginCallback) {
					((AfterLoginCallback) callback).onLoginSuccess();
				} else if (callback instanceof AccountChangeListener) {
					((AccountChangeListener) callback).refreshUI();
				}
			} else {
				// The server's rtMsg is appended so the user sees why the login failed.
				UiUtils.showToast(context, "登录已失效，请重新登录：" + result.optString("rtMsg"));
			}
		} catch (Exception e) {
			ErrorHandler.handle(context, e);
		}
	}

	@Override
	public void onError(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
		// Transport failures also call no callback.
		ErrorHandler.handle(context, exception);
	}
}
