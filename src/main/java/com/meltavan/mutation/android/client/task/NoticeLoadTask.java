/*
 * Loads the notice details that NoticeService returns for the first execute argument and hands the
 * list to a NoticeLoadCallback on the UI thread. Unlike the sync tasks, it opens no database,
 * initializes no store and shows no dialog; doInBackground returns the store's list unchanged.
 */
package com.meltavan.mutation.android.client.task;

import android.content.Context;
import android.os.AsyncTask;

import com.meltavan.mutation.android.business.entity.NoticeDetail;
import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.service.NoticeService;

import java.util.List;

/**
 * 此类用来异步加载通知列表
 */
public class NoticeLoadTask extends AsyncTask {
	protected String errorMessage = "";
	private ApiClient apiClient = ApiClient.getInstance();
	private NoticeService noticeStore = NoticeService.getInstance();
	/** 加载完成时回调主线程的监听器 */
	private NoticeLoadCallback listener = null;
	boolean done = false;
	Context context;

	public NoticeLoadTask(Context context, NoticeLoadCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 加载通知列表
	 * 
	 * @return 通知列表
	 */
	protected List<NoticeDetail> loadNotices(String... params) {
		// At least one argument is required, or params[0] throws. The list is returned as the
		// store gives it, and a null list is possible.
		return noticeStore.findNoticeDetails(params[0]);
	}

	protected void deliverNotices(List<NoticeDetail> noticeList) {
		// listener must be non-null; it receives exactly the list returned by loadNotices.
		listener.onNoticesLoaded(noticeList);
		super.onPostExecute(noticeList);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadNotices(java.util.Arrays.copyOf(params, params.length, String[].class));

	}

	@Override
	protected void onPostExecute(Object result) {
		// An unchecked cast that holds because doInBackground returns only what findNoticeDetails
		// produced.
		deliverNotices((List<NoticeDetail>) result);
	};
}
