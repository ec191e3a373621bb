package com.meltavan.mutation.android.client.task;

/**
 * Listener for the collect sync result.
 */
public interface CollectSyncListener {

	/**
	 * The result is true only when both the collects and their index entries were saved.
	 */
	void onResult(Boolean update);

}
