/*
 * Dispatches taps on the home grid by the tapped item's icon id, looked up in the static
 * MainDragableActivity.menuItems. It opens the QR page, the business notice flow, or, for the
 * merchant scan, either the scanner or the login page.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.codegenerated.QrCodeShowActivity;
import com.meltavan.mutation.android.client.activity.notice.NoticeMethodSelectActivity;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;
import com.zbar.lib.CaptureActivity;

/**
 * 首页网格菜单：扫码开票（二维码）、扫商家开票（扫码，结果由onActivityResult的请求码0接收）、商务开票（通知方式）。
 * 扫商家开票要先登录。
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	private final MainDragableActivity activity;

	GridItemClickListener(MainDragableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The switch keys on the icon id, not the position, so reordering the menu keeps each
		// item's action. An icon not listed here does nothing.
		switch (MainDragableActivity.menuItems.get(position).getIconId()) {
			case R.drawable.ic_drag_sweep:// 扫码开票
				activity.openActivity(QrCodeShowActivity.class, false);
				break;
			case R.drawable.ic_drag_booking:// 扫商家开票
				if (AppConfig.isLoggedIn) {
					// Request code 0 ties the scan result to the activity's onActivityResult
					// handler.
					activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 0);
				} else {
					// The "from" extra tells LoginActivity which page sent the user.
					activity.startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
				}
				break;
			case R.drawable.ic_drag_notice:// 商务开票
				activity.openActivity(NoticeMethodSelectActivity.class, false);
				break;
		}
	}
}
