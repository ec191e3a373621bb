package com.meltavan.mutation.android.client.task;

/**
 * Listener for the collect load result.
 */
public interface CollectLoadListener {

	/**
	 * Called on the UI thread. The result is true when both summaries and details were appended.
	 */
	void onResult(Boolean result);

}
