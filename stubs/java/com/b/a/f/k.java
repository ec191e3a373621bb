/* Stand-in for NoHttp's Request<String>, under the obfuscated name the app calls; it is a com.network.http.rest.Request (the de-obfuscated twin), so one subclass serves callers of both. */
package com.b.a.f;

import com.b.a.n;
import com.network.http.RequestMethod;
import com.network.http.rest.Request;

import java.util.Map;

/** A form request answered with a String; run it with {@link Request#execute()}. */
public class k extends Request {

	public k(String url, n method) {
		super(url, method == null ? null : method.toRequestMethod());
	}

	public k(String url, RequestMethod method) {
		super(url, method);
	}

	/** add(Map): adds each entry as a form parameter. */
	public void a(Map<String, ?> params) {
		addParams(params);
	}

	/** add(key, int value). */
	public void a(String key, int value) {
		addParam(key, Integer.toString(value));
	}

	/** add(key, String value). */
	public void b(String key, String value) {
		addParam(key, value);
	}

	/** setCancelSign(sign): the screens pass their start time. */
	public void b(Object sign) {
		setSign(sign);
	}

	/**
	 * setCacheKey(key). The stand-in keeps no response cache: its only caller,
	 * InvoiceListFragment, is kept out of the build.
	 */
	public void a(String cacheKey) {
	}

	/** setCacheMode(mode); see {@link #a(String)}. */
	public void a(a_2 cacheMode) {
	}
}
