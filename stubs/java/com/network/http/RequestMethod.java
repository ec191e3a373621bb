/* Stand-in for NoHttp's RequestMethod under the de-obfuscated name the app imports (com.b.a.n is the obfuscated twin). */
package com.network.http;

/** HTTP methods a request can use. */
public enum RequestMethod {
	GET, POST
}
