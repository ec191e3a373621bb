/*
 * Background job that fetches the server's contact numbers, saves the phone's marked contacts
 * locally, rereads the store and then hands off to the UI thread. It runs on a thread started by
 * loadContactsAsync. It writes the response code and message into AppState as shared status.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import java.util.ArrayList;
import java.util.List;

import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.state.AppState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人加载任务
 */
class ContactLoadTask implements Runnable {

	/**
	 * 宿主
	 */
	final InvoiceContactActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            宿主
	 */
	ContactLoadTask(InvoiceContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {

			ApiClient apiClient = ApiClient.getInstance();
			List<String> args = new ArrayList<String>();
			ApiClient2 client = ApiClient2.getInstance();
			// The session id from ApiClient2 rides in the request path, while the token is sent as
			// a separate argument.
			args.add("/user/getcontacts.html;jsessionid="
					+ client.getJsessionId());
			args.add("token=" + activity.token);

			JSONObject json = apiClient.request(args);
			if (json != null) {
				String code = json.getString("rtCode");
				AppState.resultCode = code;
				AppState.resultMessage = json.getString("rtMsg");
				// Only code "0" replaces phoneArray. On any other code the previous array,
				// possibly null, is still used for marking.
				if ("0".equals(code)) {
					activity.phoneArray = json.getJSONArray("rtData");

				}
				// 读取本地手机联系人并保存
				activity.loadPhoneContacts(activity.phoneArray);
				// 重新查询联系人列表
				activity.fetchContacts();
				// Reached only when a response arrived. A null json or a JSONException skips the
				// local load and the UI refresh entirely.
				activity.runOnUiThread(new ContactLoadDoneTask(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
