/* Stand-in for xUtils DbUtils' DbException, under the obfuscated name the app catches. */
package com.b.a.b;

/** Thrown by the database handle {@code com.b.a.a_2} when a statement or the entity mapping fails. */
public class b_2 extends Exception {
	private static final long serialVersionUID = 1L;

	public b_2(String message, Throwable cause) {
		super(message, cause);
	}
}
