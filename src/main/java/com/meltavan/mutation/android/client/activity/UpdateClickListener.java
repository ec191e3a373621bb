/*
 * Opens activity.downloadUrl in an app that can view it, such as a browser, from the forced-update
 * page.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 强制更新“更新”：用浏览器等打开下载地址，本页保留
 */
class UpdateClickListener implements View.OnClickListener {
	private final ForceUpdateActivity activity;

	UpdateClickListener(ForceUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The forced update page is not finished, so it is still there when the user comes back.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.downloadUrl));
		activity.startActivity(intent);
	}
}
