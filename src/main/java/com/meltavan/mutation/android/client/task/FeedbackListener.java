package com.meltavan.mutation.android.client.task;

/**
 * Listener for the feedback submission result.
 */
public interface FeedbackListener {

	/**
	 * Called on the UI thread with sendFeedback's result, or with false on an exception.
	 */
	void onResult(Boolean result);

}
