/*
 * Runs on the main thread with one finished request's outcome. It first drops the task from the
 * cancelable list, then calls onResponse when no exception was caught and onError otherwise. For
 * onError it reads the URL, response code and timing back from the request.
 */
package com.meltavan.mutation.android.client.util.http;

import com.yolanda.nohttp.rest.Response;

/**
 * 在主线程把请求结果交给回调；已取消的请求不回调
 */
class ResponseDelivery implements Runnable {
	private final RequestTask task;
	private final Response<String> response;

	ResponseDelivery(RequestTask task, Response<String> response) {
		this.task = task;
		this.response = response;
	}

	@Override
	public void run() {
		synchronized (task.manager.cancelableTasks) {
			task.manager.cancelableTasks.remove(task);
		}
		if (task.cancelled || task.callback == null) {
			return;
		}
		if (response.getException() == null) {
			task.callback.onResponse(task.what, response);
		} else {
			task.callback.onError(task.what, task.request.getUrl(), task.tag, response.getException(),
					task.request.getResponseCode(), task.request.getNetworkMillis());
		}
	}
}
