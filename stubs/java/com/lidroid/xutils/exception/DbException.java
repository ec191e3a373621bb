/* Stand-in for xUtils' DbException. */
package com.lidroid.xutils.exception;

/** Thrown by the database handle {@code DbUtils} when a statement or the entity mapping fails. */
public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * xUtils' DbException also has constructors that take only a message or only a cause; this
	 * stub has just this one.
	 */
	public DbException(String message, Throwable cause) {
		super(message, cause);
	}
}
