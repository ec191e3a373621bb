/*
 * Passes the URL and method to Request unchanged and adds no state or behaviour of its own.
 */
package com.meltavan.mutation.android.client.util.http;

import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * 应答为字符串的表单请求，交给RequestManager发送
 */
public class HttpRequest extends Request {

	public HttpRequest(String url, RequestMethod method) {
		super(url, method);
	}
}
