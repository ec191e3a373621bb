/*
 * Handles the reply from the server config request made by MainDragableActivity and picks one of
 * three outcomes. A forced update goes to activity.openForceUpdate, an optional update starts
 * AutoUpdateActivity with the message and URL, and anything else is ignored. Failures of any kind
 * stay silent for the user.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;
import android.util.Log;

import com.yolanda.nohttp.rest.Response;
import com.meltavan.mutation.android.client.util.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端配置的应答：本版本已不能用（forceupdate为"1"）时打开强制更新页，有新版本（update为"1"）时打开更新提示页
 */
class ConfigCallback implements HttpCallback<String> {
	private final MainDragableActivity activity;

	ConfigCallback(MainDragableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int what, Response<String> response) {
		try {
			JSONObject result = new JSONObject(response.get());
			// A reply with any rtCode other than "0" is ignored, and no update page opens.
			if ("0".equals(result.optString("rtCode"))) {
				JSONObject config = result.getJSONObject("rtData");
				// forceupdate is checked first, so a reply with both flags set to "1" opens only
				// the forced update page.
				if ("1".equals(config.optString("forceupdate"))) {
					activity.openForceUpdate(config.optString("url"));
				} else if ("1".equals(config.optString("update"))) {
					Intent intent = new Intent(activity, AutoUpdateActivity.class);
					intent.putExtra("msg", config.optString("msg"));
					intent.putExtra("url", config.optString("url"));
					activity.startActivity(intent);
				}
			}
		} catch (JSONException e) {
			// A malformed reply is only printed.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
		// 取不到配置时不打扰用户
		Log.i("tag", "config request failed: " + exception);
	}
}
