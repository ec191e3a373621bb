/* Stand-in for xUtils' @Finder annotation (a join to another entity). */
package com.lidroid.xutils.db.annotation;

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
public @interface Finder {
	/** Column of this entity holding the value. */
	String valueColumn();

	/** Column of the other entity it matches. */
	String targetColumn();
}
