package com.meltavan.mutation.android.client.task;

/**
 * Client notice upload listener pattern.
 */
public interface UploadListener {

	/**
	 * Called on the UI thread. The result is true only when rtCode was "0".
	 */
	void onResult(Boolean result);
	
}
