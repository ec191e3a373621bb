/*
 * Upload result handler for a new notice. On success it shows the success string as a toast
 * through UiUtils and finishes the screen. On failure it shows the error string followed by
 * AppState.resultMessage and leaves the screen open. A null result fails when it is unboxed in the
 * if test.
 */
package com.meltavan.mutation.android.client.activity.notice;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.task.UploadListener;
import com.meltavan.mutation.android.client.util.UiUtils;

class NewNoticeSubmitCallback implements UploadListener {
    final NewNoticeActivity activity;

    NewNoticeSubmitCallback(NewNoticeActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onResult(Boolean success) {
		if (success) {
			UiUtils.showToast(activity, activity.getString(R.string.invoice_notice_upload_success));
			activity.finish();
		}else {
			activity.showToast(activity.getString(R.string.invoice_notice_upload_error)+AppState.resultMessage);
		}
	}
}
