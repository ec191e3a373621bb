package com.meltavan.mutation.android.client.util.http;

import com.yolanda.nohttp.rest.Response;

/**
 * 网络请求的结果回调，由RequestManager在主线程调用。what为发送时给的请求码。
 */
public interface HttpCallback<T> {
	/** 服务端有应答：response.get()为应答内容 */
	void onResponse(int what, Response<T> response);

	/** 请求失败（网络异常、超时、HTTP错误码）：url为请求地址，tag为发送时给的附加对象 */
	void onError(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
