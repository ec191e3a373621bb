/*
 * Item click handler for the notice history list that opens the detail screen. It passes the
 * tapped notice under the "notice" extra.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NoticeHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final NoticeHistoryActivity activity;

    NoticeHistoryItemClickListener(NoticeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
    	Intent intent = new Intent(activity,NoticeHistoryDetailActivity.class);
    	// The list position is shifted down by one to index notices, so position 1 opens
    	// notices.get(0) and position 0 would be out of range.
    	intent.putExtra("notice",activity.notices.get(location - 1));
    	activity.startActivity(intent);
	}
}
