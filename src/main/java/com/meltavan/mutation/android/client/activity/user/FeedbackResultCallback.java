/*
 * Reports the outcome of a feedback submission back to FeedbackActivity. It closes the progress
 * dialog, then either shows a success toast and finishes, or shows a failure toast and stays.
 */
package com.meltavan.mutation.android.client.activity.user;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.task.FeedbackListener;

class FeedbackResultCallback implements FeedbackListener {

	final FeedbackActivity activity;

	@Override
	public void onResult(Boolean result) {
		// The dialog may not exist, so it is checked before being dismissed.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
		if (result) {
			activity.showToast(activity.getString(R.string.feedback_success));
			activity.finish();
		} else {
			activity.showToast(activity.getString(R.string.feedback_failure));
		}
	}

	FeedbackResultCallback(FeedbackActivity feedbackactivity) {
		activity = feedbackactivity;
	}
}
