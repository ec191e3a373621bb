/*
 * Receives the CollectLoadTask outcome for CollectDetailActivity. On success it refreshes both
 * table adapters; on failure it shows either the message held in AppState or a generic
 * unknown-error string.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.util.Log;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.task.CollectLoadListener;
import com.meltavan.mutation.android.client.R;

class CollectDetailResultCallback implements CollectLoadListener {
    final CollectDetailActivity activity;

    CollectDetailResultCallback(CollectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean result) {
        Log.i("tag", "result:::" + result);
        if (result) {
            this.activity.summaryAdapter.notifyDataSetChanged();// adapter绑定  更新界面
            this.activity.detailAdapter.notifyDataSetChanged();
        } else {
            Log.i("tag", AppState.resultMessage);
            // Only an exact match of this message text is shown as is. Any other failure message
            // is replaced by the generic string formatted with 0.
            if (AppState.resultMessage.equals("网络连接超时，请检查网络")) {
                this.activity.showToast(AppState.resultMessage);
            } else {
                this.activity.showToast(this.activity.getString(R.string.unknown_error, 0));
            }
        }
    }
}
