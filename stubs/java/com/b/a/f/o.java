/* Stand-in for NoHttp's Response<T>, under the obfuscated name the app calls; it is a com.network.http.rest.HttpResponse (the de-obfuscated twin). */
package com.b.a.f;

import com.network.http.rest.HttpResponse;
import com.network.http.rest.Request;

/** The outcome of one request. */
public class o<T> extends HttpResponse<T> {

	public o(int what, Request request, T result, Exception exception) {
		super(what, request, result, exception);
	}

	/** get(): the response body. */
	public T e() {
		return getResult();
	}
}
