/*
 * Handler for loaded notice product details. It always dismisses the progress dialog first if one
 * exists. A non-empty list replaces the shown products and updates the total label. An empty list
 * only shows a fixed message. A null list is treated as failure.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.util.Log;

import com.meltavan.mutation.android.business.entity.NoticeDetail;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.task.NoticeLoadCallback;

import java.util.List;

class NoticeProductDetailCallback implements NoticeLoadCallback {
    final NoticeHistoryProductDetailActivity activity;

    NoticeProductDetailCallback(NoticeHistoryProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onNoticesLoaded(List<NoticeDetail> details) {
    	if (activity.progressDialog!=null) {
			activity.progressDialog.dismiss();
		}
    	// The total label is a fixed heading followed by the count in brackets, e.g. 3 details end
    	// in "(3)".
    	if (details!=null&&details.size()>0) {
    		Log.i("tag", "==noticeproduct success");
    		activity.products.clear();
    		activity.products.addAll(details);
    		activity.adapter.notifyDataSetChanged();
    		activity.totalText.setText("货物或应税劳务、服务列表("+activity.products.size()+")");
		}else if (details!=null&&details.size()==0) {
			activity.showToast("没有更多明细数据");
		}else if (AppState.resultMessage.equals("网络连接超时，请检查网络")) {
			activity.showToast(AppState.resultMessage);
		}else {
			activity.showToast(activity.getString(R.string.loaddata_error));
		}
	}
}
