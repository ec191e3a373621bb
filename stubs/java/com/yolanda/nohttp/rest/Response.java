/* Stand-in for NoHttp's Response<T>. */
package com.yolanda.nohttp.rest;

/** The outcome of one request: the result and any failure. */
public class Response<T> {
	private final T result;
	private final Exception exception;

	/**
	 * NoHttp's Response is an interface that also reports success, headers and timing; this stub
	 * holds only these two values.
	 */
	public Response(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	/** The response body (null when the request failed). */
	public T get() {
		return result;
	}

	/** The failure, or null when the request succeeded. */
	public Exception getException() {
		return exception;
	}
}
