/*
 * Syncs notice records through NoticeService and reports the outcome to a NoticeSyncCallback on
 * the UI thread. doInBackground calls syncNotices. That method opens the local database,
 * initializes ApiClient2 and the notice store, and returns the store's sync result. A failed open
 * or any exception gives false and sets errorMessage.
 */
package com.meltavan.mutation.android.client.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.ConnectivityChecker;
import com.meltavan.mutation.android.business.service.NoticeService;
import com.meltavan.mutation.android.business.util.CrashLogger;

/**
 * 存储引擎同步通知记录异步任务
 */
public class NoticeSyncTask extends AsyncTask {
	protected String errorMessage = "";
	protected ApiClient2 databaseHelper = ApiClient2.getInstance();
	protected NoticeService noticeStore = NoticeService.getInstance();
	private NoticeSyncCallback listener = null;
	boolean done = false;
	Context context;

	public NoticeSyncTask(Context context, NoticeSyncCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 同步通知记录
	 * 
	 * @return 是否同步成功
	 */
	protected Boolean syncNotices(String... params) {
		try {
			boolean isConnected = ConnectivityChecker.getInstance().openDatabase(
					context);
			if (!isConnected) {
				// If the local database cannot be opened, the method returns false without
				// initializing the notice store.
				errorMessage = "连接本地数据库失败";
				return Boolean.valueOf(false);
			}
			// 初始化数据库
			databaseHelper.init();
			// 初始化调用的存储引擎
			noticeStore.ensureInitialized();
			boolean synced = noticeStore.syncNotices();
			Log.i("tag", "===========synNotice:" + synced);
			// The store's result is returned as it is, with no index rebuild unlike the invoice
			// tasks.
			return synced;
		} catch (Exception e) {
			errorMessage = e.getMessage();
			CrashLogger.writeCrashLog("NoticeAsyncTask", e);
		}
		return Boolean.valueOf(false);
	}

	protected void notifyResult(Boolean result) {
		// listener must be non-null; it receives the Boolean from syncNotices.
		listener.onResult(result);
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return syncNotices(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyResult((Boolean) result);
	};
}
