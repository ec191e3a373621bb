/* Stand-in for NoHttp's CacheMode, under the obfuscated name the app calls. */
package com.b.a.f;

/** How a request uses the response cache (a request without a mode does not use it). */
public enum a_2 {
	/** Ask the network; when that fails, answer with the body last cached under the request's cache key. */
	REQUEST_NETWORK_FAILED_READ_CACHE
}
