/* Stand-in for NoHttp's RequestMethod. */
package com.yolanda.nohttp;

/** HTTP methods a request can use. */
public enum RequestMethod {
	/**
	 * NoHttp's own enum also has PUT, DELETE, HEAD and further methods; this stub offers only
	 * these two.
	 */
	GET, POST
}
