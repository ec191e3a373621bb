/* Stand-in for NoHttp's Response<T> under the de-obfuscated name the app imports; com.b.a.f.o is its obfuscated twin and subclass. */
package com.network.http.rest;

/** The outcome of one request: the caller's code, the request, the result and any failure. */
public class HttpResponse<T> {
	private final int what;
	private final Request request;
	private final T result;
	private final Exception exception;

	public HttpResponse(int what, Request request, T result, Exception exception) {
		this.what = what;
		this.request = request;
		this.result = result;
		this.exception = exception;
	}

	/** The response body (null when the request failed). */
	public T getResult() {
		return result;
	}

	public int getWhat() {
		return what;
	}

	public Request getRequest() {
		return request;
	}

	/** The failure, or null when the request succeeded. */
	public Exception getException() {
		return exception;
	}
}
