package com.meltavan.mutation.android.client.task;

/**
 * Listener for the update check result.
 */
public interface UpdateCheckListener {

	/**
	 * update is false only for rtCode "1". Otherwise data and message are empty.
	 */
	void onUpdateResult(Boolean update, String data, String message);
	
}
