/*
 * Runs on the worker thread that RequestManager starts. It executes the request synchronously and
 * keeps either the body or the caught exception, then posts both to the main looper as a
 * ResponseDelivery, so the callback never runs on this thread.
 */
package com.meltavan.mutation.android.client.util.http;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.Request;

/**
 * 在后台线程执行一个请求，再把结果交到主线程
 */
class RequestTask implements Runnable {
	final RequestManager manager;
	final int what;
	final Request request;
	final HttpCallback<String> callback;
	final Object tag;
	/**
	 * Volatile because cancelBySign sets it on the caller's thread while ResponseDelivery reads it
	 * on the main thread.
	 */
	volatile boolean cancelled = false;

	RequestTask(RequestManager manager, int what, Request request, HttpCallback<String> callback, Object tag) {
		this.manager = manager;
		this.what = what;
		this.request = request;
		this.callback = callback;
		this.tag = tag;
	}

	@Override
	public void run() {
		String body = null;
		Exception exception = null;
		try {
			body = request.execute();
		} catch (Exception e) {
			exception = e;
		}
		new Handler(Looper.getMainLooper()).post(new ResponseDelivery(this, new Response<String>(body, exception)));
	}
}
