/* Stand-in for NoHttp's RequestMethod, under the obfuscated name the app calls (com.network.http.RequestMethod is its de-obfuscated twin). */
package com.b.a;

import com.network.http.RequestMethod;

/** HTTP methods; each constant maps to the RequestMethod of the same name. */
public enum n {
	GET, POST;

	/** The same method under its de-obfuscated type. */
	public RequestMethod toRequestMethod() {
		return RequestMethod.valueOf(name());
	}
}
