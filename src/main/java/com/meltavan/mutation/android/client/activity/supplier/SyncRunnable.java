/*
 * Runs loadPhoneContacts with the result's "rtData" array on whatever thread executes it, then
 * posts refreshContacts to the UI thread.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import org.json.JSONObject;

/**
 * 后台同步通讯录：按服务器的名片号码表标记手机联系人并存入本地库，完成后在主线程刷新列表
 */
class SyncRunnable implements Runnable {
	private final SupplierContactActivity activity;
	private final JSONObject result;

	SyncRunnable(SupplierContactActivity activity, JSONObject result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		// optJSONArray returns null when "rtData" is missing or not an array, and that null is
		// passed on.
		activity.loadPhoneContacts(result.optJSONArray("rtData"));
		// Views may only be touched on the main thread, so the refresh is posted there.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.refreshContacts();
			}
		});
	}
}
