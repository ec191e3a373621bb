/*
 * Handles the result of the home screen's index sync. On success it updates MainActivity's list,
 * paging state and footer; on failure it shows an error toast.
 */
package com.meltavan.mutation.android.client.activity;

import android.util.Log;
import android.view.View;

import com.meltavan.mutation.android.business.entity.Index;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.task.IndexSyncCallback;

import java.util.List;

class MainLoadCallback implements IndexSyncCallback {
	final MainActivity activity;

	MainLoadCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean done) {
		activity.listView.stopRefresh();
		if (done) {
			String currentUserId = activity.indexService.getCurrentUserId();
			List<Index> list = activity.indexService.getIndexes(currentUserId, 1);
			// A non-empty first page replaces the list and resets paging to page 1; fewer than
			// five entries show the empty footer and turn load-more off, while five or more hide
			// it and turn load-more on.
			if (list != null && list.size() > 0) {
				activity.indexes.clear();
				activity.pageNumber=1;
				activity.indexes.addAll(list);

				if (activity.indexes.size() < 5) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.emptyView.setVisibility(View.GONE);
					activity.listView.setPullLoadEnable(true);
				}
				activity.listAdapter.notifyDataSetChanged();
				activity.stopRefresh();

				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setPullLoadEnable(false);
			}
		} else {
			Log.i("tag", AppState.resultMessage);
			// Only the exact network-timeout message is shown as is; other failures show the
			// generic unknown-error text with 0 as its argument.
			if (AppState.resultMessage.equals("网络连接超时，请检查网络")) {
				activity.showToast(AppState.resultMessage);
			} else {
				activity.showToast(activity.getString(R.string.unknown_error,
						Integer.valueOf(0)));
			}
		}
	}
}
