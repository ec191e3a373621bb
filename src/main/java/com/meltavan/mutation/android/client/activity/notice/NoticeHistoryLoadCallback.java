/*
 * Completion handler for a notice sync. On success it rebuilds the history list from the first
 * page the notice service returns, resets pageIndex to 1 and sets the paging controls. On failure
 * it shows a toast. Either way it ends with stopLoading. A null first page leaves the current list
 * untouched.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.view.View;

import com.meltavan.mutation.android.business.entity.Notice;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.task.NoticeSyncCallback;

import java.util.List;

class NoticeHistoryLoadCallback implements NoticeSyncCallback {
    final NoticeHistoryActivity activity;

    NoticeHistoryLoadCallback(NoticeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success) {
        if (success) {
        	List<Notice> firstPage = activity.noticeService.findNotices(activity.noticeService.getUserId(),1);
            if (firstPage!=null) {
            	activity.notices.clear();
            	activity.pageIndex = 1;
            	activity.notices.addAll(firstPage);
                // A short first page, e.g. 7 notices with a page size of 10, is treated as the
                // last page, so pull-to-load is turned off and the empty layout shown.
                if (firstPage.size()<AppState.pageSize) {
	            	activity.emptyLayout.setVisibility(View.VISIBLE);
		            activity.listView.setPullLoadEnable(false);
                }else {
                	activity.emptyLayout.setVisibility(View.GONE);
		            activity.listView.setPullLoadEnable(true);
                }
                activity.adapter.notifyDataSetChanged();
            }
        }else {
    		// Only this exact timeout text is shown as it stands; any other failure message gives
    		// way to the generic load-error string.
    		if (AppState.resultMessage.equals("网络连接超时，请检查网络")) {
    			activity.showToast(AppState.resultMessage);
    		}else {
	    		activity.showToast(activity.getString(R.string.loaddata_error));
    		}
    	}
		activity.stopLoading();
    }
}
