/* Stand-in for Gson (the JSON mapper), under the obfuscated name the app calls; the app only creates one and calls nothing on it. */
package com.a.b;

/** A JSON mapper instance; no member is called by the app. */
public final class j {
	public j() {
	}
}
