/*
 * Live search for the notice history list. Each change to the trimmed search text queries the
 * notice service and replaces the shown notices. Clearing the text calls the activity's refresh
 * and turns pull-refresh back on.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meltavan.mutation.android.business.entity.Notice;

import java.util.List;

class NoticeHistorySearchWatcher implements TextWatcher {
    final NoticeHistoryActivity activity;

    NoticeHistorySearchWatcher(NoticeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = s.toString().trim();
        if(keyword!=null&&keyword.length()>0){
            List<Notice> results = activity.noticeService.searchNotices(activity.noticeService.getUserId(), keyword);
        	activity.notices.clear();
            // A null result still leaves the list cleared but keeps both pull modes as they were;
            // a non-null result, even an empty one, turns both off while searching.
            if (results!=null) {
            	activity.notices.addAll(results);
	            activity.emptyLayout.setVisibility(View.VISIBLE);
	            activity.listView.setPullLoadEnable(false);
	            activity.listView.setPullRefreshEnable(false);
            }
            activity.adapter.notifyDataSetChanged();
        }else{
        	// Empty or whitespace-only text, e.g. "  ", trims to nothing and counts as cleared.
        	activity.onRefresh();
        	activity.listView.setPullRefreshEnable(true);
        }
    }
}
