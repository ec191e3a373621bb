/*
 * Handles the result of a collect-list sync for CollectListActivity. On success it reloads the
 * first page from the local collect manager and resets paging; on failure it shows an error toast.
 * The refresh indicator is finished on every path.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.view.View;

import com.meltavan.mutation.android.business.entity.Collect;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.task.CollectSyncListener;

import java.util.List;

/**
 * 收款列表同步回调
 */
class CollectLoadCallback implements CollectSyncListener{

    final CollectListActivity activity;

    CollectLoadCallback(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success) {

        if (success) {
            // Reads page 1 from the local store, not from the sync result. A null read leaves the
            // current rows and pageIndex untouched.
            List<Collect> collects = activity.collectManager
                    .queryCollectsPaged(activity.collectManager.getUserId(), 1);
            if (collects != null) {
                activity.collects.clear();
                activity.pageIndex = 1;
                activity.collects.addAll(collects);
                // A first page shorter than AppState.pageSize means there is no next page. For
                // example, 7 rows against a page size of 10 show the empty footer and turn
                // load-more off.
                if (activity.collects.size() < AppState.pageSize) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setPullLoadEnable(true);
                }

                activity.adapter.notifyDataSetChanged();

            }
        } else if (AppState.resultMessage.equals("网络连接超时，请检查网络")) {
            // The timeout text from AppState is shown as it stands; any other failure gets the
            // generic sync error string.
            activity.showToast(AppState.resultMessage);
        } else {
            activity.showToast(activity.getString(R.string.sync_error));
        }
        // Runs after every branch, so pull-to-refresh stops even when nothing was reloaded.
        activity.finishRefreshing();
    }
}
