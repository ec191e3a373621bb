/*
 * Every send starts its own new daemon thread, so requests are neither queued nor pooled and run
 * in parallel. Cancelable tasks go into a list that all code locks on the list itself;
 * ResponseDelivery takes each finished task out of it on the main thread before deciding whether
 * to call back. Because of that, cancelBySign only marks tasks: the network call still runs to the
 * end and only its callback is dropped.
 */
package com.meltavan.mutation.android.client.util.http;

import android.content.Context;

import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求发送：每个请求在一个后台（守护）线程执行，结果在主线程交给HttpCallback
 */
public class RequestManager {
	private static RequestManager instance;

	/** 可取消且尚未回调的请求 */
	final List<RequestTask> cancelableTasks = new ArrayList<RequestTask>();

	private RequestManager() {
	}

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	/**
	 * 发送请求。what原样回传给回调；tag在失败时回传；cancelable为true时可用cancelBySign取消。
	 */
	public void send(Context context, int what, Request request, HttpCallback<String> callback,
			Object tag, boolean cancelable) {
		RequestTask task = new RequestTask(this, what, request, callback, tag);
		if (cancelable) {
			synchronized (cancelableTasks) {
				cancelableTasks.add(task);
			}
		}
		Thread thread = new Thread(task, "request-" + what);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * 取消标记（request.setCancelSign(sign)）相同的可取消请求：其结果不再回调
	 */
	public void cancelBySign(Object sign) {
		synchronized (cancelableTasks) {
			for (RequestTask task : cancelableTasks) {
				// A null sign matches nothing, and every task with an equal sign is marked, not
				// only the first one.
				if (sign != null && sign.equals(task.request.getCancelSign())) {
					task.cancelled = true;
				}
			}
		}
	}
}
