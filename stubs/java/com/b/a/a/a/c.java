/* Stand-in for xUtils DbUtils' @Finder annotation (a join to another entity), under the obfuscated name the app uses. */
package com.b.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that refers to another entity (value column of this entity, target column of
 * the other one). Such a field is not a column of the table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c {
	/** Column of this entity holding the value. */
	String a();

	/** Column of the other entity it matches. */
	String b();
}
