/* Stand-in for the ORM's database handle under its de-obfuscated name; com.b.a.a_2 is the implementation. */
package com.db.orm;

/**
 * Common type of the database handle. The only implementation is {@code com.b.a.a_2}, the name
 * under which the code calls its methods.
 */
public abstract class Database {
}
