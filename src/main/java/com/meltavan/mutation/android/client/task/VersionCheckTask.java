/*
 * Asks the server whether a newer app version exists, sending the stored versionCode. The answer,
 * together with the server's rtData and rtMsg, goes to an UpdateCheckListener on the UI thread.
 */
package com.meltavan.mutation.android.client.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.state.AppState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VersionCheckTask extends AsyncTask<String, Integer, Boolean> {

	private UpdateCheckListener listener = null;
	boolean checked = false;
	private String data = "";
	private String message = "";
	Context context;

	public VersionCheckTask(Context context, UpdateCheckListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Returns false only for rtCode "1", which also fills data and message. rtCode "0", any other
	 * code, or a null reply all return true, with data and message left as empty strings for the
	 * listener.
	 */
	protected Boolean checkVersion(String... users) {
		Log.i("tag", "check updata");
		List<String> urlParameters = new ArrayList<String>();
		urlParameters.add("/user/getversion.html");
		urlParameters.add("cv=" + AppState.settings.get("versionCode"));
		JSONObject deserializer = ApiClient.getInstance().request(
				urlParameters);
		if (deserializer != null) {
			Log.i("tag", deserializer.toString());
			String status = deserializer.optString("rtCode");
			if ("0".equals(status))
				return true;
			else if ("1".equals(status)) {
				data = deserializer.optString("rtData");
				message = deserializer.optString("rtMsg");
				return false;
			}
		}
		return true;
	}

	protected void deliverResult(Boolean updated) {
		listener.onUpdateResult(updated, data, message);
		super.onPostExecute(updated);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return checkVersion(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}

}
