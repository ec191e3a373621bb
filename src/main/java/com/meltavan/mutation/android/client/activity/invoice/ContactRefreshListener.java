/*
 * Refresh-button handler for the contact screen. It starts the background contact load only when a
 * network is available, and otherwise shows the network error toast.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.view.View;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.NetworkUtils;

/**
 * 通讯录刷新按钮监听器
 */
class ContactRefreshListener implements View.OnClickListener {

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
	ContactRefreshListener(InvoiceContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 验证网络状态
		if (NetworkUtils.isNetworkAvailable(activity.currentActivity)) {
			// Each click starts a new load thread, even if one is already running.
			activity.loadContactsAsync();
		} else {
			activity.showToast(activity.getString(R.string.network_error));
		}
	}

}
