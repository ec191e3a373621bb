/* Stand-in for xUtils' DbUtils (an ORM; this fork takes a SQLCipher password). */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One database file, stored with {@code android.database.sqlite} (the password is not used).
 * Each entity class maps to a table: the name comes from {@code @Table(name=)}, the primary key
 * is the field marked {@code @Id} (else a field named
 * "id"), and the columns are the non-static, non-transient fields of simple type (String, the
 * numeric primitives and their boxes, boolean, java.util.Date as epoch milliseconds), the
 * class's own and its superclasses'. The table is created, or missing columns added, on the
 * class's first use. Saves are save-or-update: INSERT OR REPLACE by primary key.
 */
public class DbUtils {
	private static final String TAG = "DbUtils";
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteOpenHelper helper;
	private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();
	private final Set<String> checkedTables = new HashSet<String>();
	private boolean debug;
	private boolean allowTransaction;

	private DbUtils(Context context, String dbName, int version, final Object upgradeListener) {
		helper = new SQLiteOpenHelper(context.getApplicationContext() != null
				? context.getApplicationContext() : context, dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// tables are created when an entity class is first used
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Without an upgrade listener the old tables are dropped and built again on use.
				if (upgradeListener == null) {
					dropAllTables(db);
				}
			}
		};
	}

	/** One handle per database file. The password is accepted and ignored. */
	public static synchronized DbUtils create(Context context, String dbName, int version, String password,
			Object upgradeListener) {
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		DbUtils db = INSTANCES.get(path);
		if (db == null) {
			db = new DbUtils(context, dbName, version, upgradeListener);
			INSTANCES.put(path, db);
		}
		return db;
	}

	/** Logs each statement. */
	public void configDebug(boolean debug) {
		this.debug = debug;
	}

	/** Runs saveOrUpdateAll in one transaction. */
	public void configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
	}

	/** A List is saved element by element. */
	public synchronized void saveOrUpdate(Object entity) throws DbException {
		if (entity instanceof List) {
			saveOrUpdateAll((List<?>) entity);
			return;
		}
		if (entity == null) {
			return;
		}
		try {
			saveOrUpdate(helper.getWritableDatabase(), entity);
		} catch (RuntimeException e) {
			throw new DbException("saveOrUpdate failed: " + entity.getClass().getName(), e);
		}
	}

	public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (allowTransaction) {
				db.beginTransaction();
			}
			try {
				for (Object entity : entities) {
					if (entity != null) {
						saveOrUpdate(db, entity);
					}
				}
				if (allowTransaction) {
					db.setTransactionSuccessful();
				}
			} finally {
				if (allowTransaction) {
					db.endTransaction();
				}
			}
		} catch (RuntimeException e) {
			throw new DbException("saveOrUpdateAll failed", e);
		}
	}

	/** The first matching row, or null. */
	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		List<Object> rows = query(selector, true);
		return rows.isEmpty() ? null : (T) rows.get(0);
	}

	/** Every matching row (an empty list when none). */
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		// When the entity's table does not exist yet, this stub creates it and returns an empty
		// list, unlike xUtils, which returns null without creating the table.
		return (List<T>) (List<?>) query(selector, false);
	}

	// ---- internals ----

	private void log(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}

	private List<Object> query(Selector selector, boolean firstOnly) throws DbException {
		TableInfo table = tableOf(selector.getEntityType());
		String sql = selector.toSql(table.name, firstOnly);
		final List<Object> args = selector.getArgs();
		List<Object> result = new ArrayList<Object>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			ensureTable(db, table);
			log(sql + " " + args);
			cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
				@Override
				public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver,
						String editTable, SQLiteQuery query) {
					for (int i = 0; i < args.size(); i++) {
						bind(query, i + 1, args.get(i));
					}
					return new SQLiteCursor(driver, editTable, query);
				}
			}, sql, null, null);
			while (cursor.moveToNext()) {
				result.add(table.read(cursor));
			}
		} catch (RuntimeException e) {
			throw new DbException("query failed: " + sql, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private void saveOrUpdate(SQLiteDatabase db, Object entity) {
		TableInfo table = tableOf(entity.getClass());
		ensureTable(db, table);
		StringBuilder cols = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		for (Field f : table.columns.values()) {
			Object value = get(f, entity);
			if (f == table.id && isUnsetNumber(value)) {
				value = null; // let SQLite assign the integer key
			}
			if (cols.length() > 0) {
				cols.append(',');
				marks.append(',');
			}
			cols.append('"').append(f.getName()).append('"');
			marks.append('?');
			values.add(value);
		}
		String sql = "INSERT OR REPLACE INTO \"" + table.name + "\" (" + cols + ") VALUES (" + marks + ")";
		log(sql + " " + values);
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			for (int i = 0; i < values.size(); i++) {
				bind(statement, i + 1, values.get(i));
			}
			long rowId = statement.executeInsert();
			if (table.id != null && rowId != -1 && isUnsetNumber(get(table.id, entity))) {
				setNumber(table.id, entity, rowId);
			}
		} finally {
			statement.close();
		}
	}

	private synchronized TableInfo tableOf(Class<?> type) {
		TableInfo info = tables.get(type);
		if (info == null) {
			info = new TableInfo(type);
			tables.put(type, info);
		}
		return info;
	}

	/** CREATE TABLE IF NOT EXISTS, then ALTER TABLE ADD COLUMN for columns the table lacks. */
	private void ensureTable(SQLiteDatabase db, TableInfo table) {
		String key = table.name + "/" + table.type.getName();
		if (checkedTables.contains(key)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
		boolean first = true;
		for (Field f : table.columns.values()) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(columnDefinition(f, f == table.id));
		}
		sql.append(')');
		log(sql.toString());
		db.execSQL(sql.toString());

		Set<String> existing = new HashSet<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(\"" + table.name + "\")", null);
		try {
			int nameIndex = c.getColumnIndex("name");
			while (c.moveToNext()) {
				existing.add(c.getString(nameIndex).toLowerCase());
			}
		} finally {
			c.close();
		}
		for (Field f : table.columns.values()) {
			if (!existing.contains(f.getName().toLowerCase())) {
				String alter = "ALTER TABLE \"" + table.name + "\" ADD COLUMN " + columnDefinition(f, false);
				log(alter);
				db.execSQL(alter);
			}
		}
		checkedTables.add(key);
	}

	private void dropAllTables(SQLiteDatabase db) {
		List<String> names = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
		try {
			while (c.moveToNext()) {
				names.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		for (String name : names) {
			db.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
		}
		checkedTables.clear();
	}

	private static String columnDefinition(Field f, boolean primaryKey) {
		String type = sqlType(f.getType());
		return "\"" + f.getName() + "\" " + type + (primaryKey ? " PRIMARY KEY" : "");
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		return "INTEGER";
	}

	/**
	 * Fields of type byte[] or char are not mapped to columns here and are silently skipped,
	 * unlike xUtils, which stores byte[] as a BLOB and also maps char fields.
	 */
	static boolean isSimpleType(Class<?> t) {
		return t == String.class || t == int.class || t == Integer.class || t == long.class
				|| t == Long.class || t == short.class || t == Short.class || t == byte.class
				|| t == Byte.class || t == boolean.class || t == Boolean.class || t == double.class
				|| t == Double.class || t == float.class || t == Float.class
				|| Date.class.isAssignableFrom(t);
	}

	private static boolean isUnsetNumber(Object value) {
		return value == null || (value instanceof Number && !(value instanceof Double)
				&& !(value instanceof Float) && ((Number) value).longValue() == 0L);
	}

	private static void bind(SQLiteProgram program, int index, Object value) {
		if (value == null) {
			program.bindNull(index);
		} else if (value instanceof Double || value instanceof Float) {
			program.bindDouble(index, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			program.bindLong(index, ((Number) value).longValue());
		} else if (value instanceof Boolean) {
			program.bindLong(index, ((Boolean) value) ? 1L : 0L);
		} else if (value instanceof Date) {
			program.bindLong(index, ((Date) value).getTime());
		} else if (value instanceof byte[]) {
			program.bindBlob(index, (byte[]) value);
		} else {
			program.bindString(index, value.toString());
		}
	}

	private static Object get(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void setNumber(Field f, Object entity, long value) {
		try {
			Class<?> t = f.getType();
			if (t == long.class || t == Long.class) {
				f.set(entity, Long.valueOf(value));
			} else if (t == int.class || t == Integer.class) {
				f.set(entity, Integer.valueOf((int) value));
			} else if (t == short.class || t == Short.class) {
				f.set(entity, Short.valueOf((short) value));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The mapping of one entity class. */
	private static final class TableInfo {
		final Class<?> type;
		final String name;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();
		final Field id;

		TableInfo(Class<?> type) {
			this.type = type;
			this.name = tableName(type);
			List<Class<?>> chain = new ArrayList<Class<?>>();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				chain.add(0, c);
			}
			Field idField = null;
			Field namedId = null;
			for (Class<?> c : chain) {
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
							|| f.isAnnotationPresent(Finder.class)
							|| !isSimpleType(f.getType())) {
						continue;
					}
					f.setAccessible(true);
					columns.put(f.getName(), f);
					if (f.isAnnotationPresent(Id.class)) {
						idField = f;
					} else if ("id".equals(f.getName()) || "_id".equals(f.getName())) {
						namedId = f;
					}
				}
			}
			this.id = idField != null ? idField : namedId;
		}

		private static String tableName(Class<?> type) {
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				Table t = c.getAnnotation(Table.class);
				if (t != null && t.name().length() > 0) {
					return t.name();
				}
			}
			return type.getName().replace('.', '_').replace('$', '_');
		}

		Object read(Cursor cursor) {
			Object entity;
			try {
				Constructor<?> ctor = type.getDeclaredConstructor();
				ctor.setAccessible(true);
				entity = ctor.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("cannot create " + type.getName(), e);
			}
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				Field f = columns.get(cursor.getColumnName(i));
				if (f != null) {
					setField(f, entity, cursor, i);
				}
			}
			return entity;
		}

		private static void setField(Field f, Object entity, Cursor c, int i) {
			Class<?> t = f.getType();
			try {
				if (c.isNull(i)) {
					if (!t.isPrimitive()) {
						f.set(entity, null);
					}
				} else if (t == String.class) {
					f.set(entity, c.getString(i));
				} else if (t == int.class || t == Integer.class) {
					f.set(entity, Integer.valueOf(c.getInt(i)));
				} else if (t == long.class || t == Long.class) {
					f.set(entity, Long.valueOf(c.getLong(i)));
				} else if (t == short.class || t == Short.class) {
					f.set(entity, Short.valueOf(c.getShort(i)));
				} else if (t == byte.class || t == Byte.class) {
					f.set(entity, Byte.valueOf((byte) c.getInt(i)));
				} else if (t == boolean.class || t == Boolean.class) {
					f.set(entity, Boolean.valueOf(c.getInt(i) != 0));
				} else if (t == double.class || t == Double.class) {
					f.set(entity, Double.valueOf(c.getDouble(i)));
				} else if (t == float.class || t == Float.class) {
					f.set(entity, Float.valueOf(c.getFloat(i)));
				} else if (t == java.sql.Date.class) {
					f.set(entity, new java.sql.Date(c.getLong(i)));
				} else if (Date.class.isAssignableFrom(t)) {
					f.set(entity, new Date(c.getLong(i)));
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
