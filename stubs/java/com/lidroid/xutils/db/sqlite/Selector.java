/* Stand-in for xUtils' Selector (query builder). */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT on one entity type: conditions, order, limit and offset. Conditions are joined in the
 * order they are added (where / and / or), left to right, without added parentheses, so SQL's own
 * precedence applies (AND before OR). Values are bound as parameters.
 */
public class Selector {
	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();
	private final StringBuilder orderBy = new StringBuilder();
	private int limit = -1;
	private int offset = -1;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** A second where is joined to the first with AND. */
	public Selector where(String column, String op, Object value) {
		// xUtils' own where replaces any earlier conditions, while this stub keeps them and joins
		// the new one after them.
		return append("AND", column, op, value);
	}

	public Selector and(String column, String op, Object value) {
		return append("AND", column, op, value);
	}

	public Selector or(String column, String op, Object value) {
		return append("OR", column, op, value);
	}

	/** Several calls order by each column in turn. */
	public Selector orderBy(String column, boolean desc) {
		if (orderBy.length() > 0) {
			orderBy.append(", ");
		}
		orderBy.append(column).append(desc ? " DESC" : " ASC");
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Selector offset(int offset) {
		this.offset = offset;
		return this;
	}

	private Selector append(String joiner, String column, String op, Object value) {
		if (where.length() > 0) {
			where.append(' ').append(joiner).append(' ');
		}
		String operator = op.trim();
		if (value == null && ("=".equals(operator) || "==".equals(operator))) {
			where.append(column).append(" IS NULL");
		} else if (value == null && ("!=".equals(operator) || "<>".equals(operator))) {
			where.append(column).append(" IS NOT NULL");
		} else {
			where.append(column).append(' ').append(operator).append(" ?");
			args.add(value);
		}
		return this;
	}

	/** The entity type the rows are read into (used by the database handle). */
	public Class<?> getEntityType() {
		return entityType;
	}

	/**
	 * The SELECT statement on the given table (used by the database handle); firstOnly forces
	 * LIMIT 1.
	 */
	public String toSql(String table, boolean firstOnly) {
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table).append('"');
		if (where.length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		if (orderBy.length() > 0) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		int rows = firstOnly ? 1 : limit;
		if (rows >= 0 || offset > 0) {
			sql.append(" LIMIT ").append(rows >= 0 ? rows : -1);
			if (offset > 0) {
				sql.append(" OFFSET ").append(offset);
			}
		}
		return sql.toString();
	}

	/** The values bound to the statement's parameters, in order (used by the database handle). */
	public List<Object> getArgs() {
		return args;
	}
}
