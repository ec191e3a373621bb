/*
 * Maps a request exception to a message for the user and shows it as a centred toast through
 * UiUtils.showToast.
 */
package com.meltavan.mutation.android.client.util;

import android.content.Context;

import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 按异常类型提示请求失败的原因
 */
public class ErrorHandler {

	public static void handle(Context context, Exception exception) {
		String message;
		// SocketTimeoutException is a subclass of IOException, so it must be tested first;
		// otherwise it would get the general network message.
		if (exception instanceof SocketTimeoutException) {
			message = "网络连接超时，请检查网络";
		} else if (exception instanceof IOException) {
			message = "网络异常,请检查网络";
		} else if (exception instanceof JSONException) {
			message = "json数据解析异常";
		} else {
			message = "请求失败，请稍后重试";
		}
		UiUtils.showToast(context, message);
	}
}
