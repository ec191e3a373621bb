/* Stand-in for NoHttp's CacheMode. */
package com.yolanda.nohttp.rest;

/** How a request uses the response cache (a request without a mode does not use it). */
public enum CacheMode {
	/** Ask the network; when that fails, answer with the body last cached under the request's cache key. */
	REQUEST_NETWORK_FAILED_READ_CACHE
}
