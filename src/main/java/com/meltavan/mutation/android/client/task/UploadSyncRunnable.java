/*
 * Runs syncNotices on the notice service held by the UploadNoticeTask that started it.
 */
package com.meltavan.mutation.android.client.task;

class UploadSyncRunnable implements Runnable {
	final UploadNoticeTask uploadTask;

	UploadSyncRunnable(final UploadNoticeTask upload) {
		uploadTask = upload;
	}

	public void run() {
		uploadTask.noticeStore.syncNotices(); // Sync notices from server
	}
}
