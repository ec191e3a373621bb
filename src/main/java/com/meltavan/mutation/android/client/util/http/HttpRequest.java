package com.meltavan.mutation.android.client.util.http;

import com.b.a.f.k;
import com.b.a.n;
import com.network.http.RequestMethod;

/**
 * 应答为字符串的表单请求，交给RequestManager发送
 */
public class HttpRequest extends k {

	public HttpRequest(String url, n method) {
		super(url, method);
	}

	public HttpRequest(String url, RequestMethod method) {
		super(url, method);
	}
}
