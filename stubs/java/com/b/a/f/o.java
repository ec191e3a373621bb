/* Stand-in for NoHttp's Response<T>, under the obfuscated name the app calls (the callers of its de-obfuscated twin com.network.http.rest.HttpResponse were pointed here). */
package com.b.a.f;

/** The outcome of one request: the result and any failure. */
public class o<T> {
	private final T result;
	private final Exception exception;

	public o(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	/** get(): the response body. */
	public T e() {
		return result;
	}

	/** The response body (null when the request failed). */
	public T getResult() {
		return result;
	}

	/** The failure, or null when the request succeeded. */
	public Exception getException() {
		return exception;
	}
}
