/* Stand-in for SQLCipher for Android's SQLiteDatabase; it hands on to android.database.sqlite.SQLiteDatabase (no encryption: passwords are ignored). */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import java.io.File;

/** An open database; each method hands on to the platform database it wraps. */
public class SQLiteDatabase {
	private final android.database.sqlite.SQLiteDatabase db;

	private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	/** Loads the native libraries: nothing to load here, the platform SQLite is used. */
	public static void loadLibs(Context context) {
	}

	/** Opens or creates the database file; the password is ignored. */
	public static SQLiteDatabase openOrCreateDatabase(File file, String password,
			android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
		// SQLCipher keys the file with the password and encrypts it, but this stub ignores the
		// password, so files made here are plain SQLite and files encrypted by SQLCipher will not
		// open.
		return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory));
	}

	/** Opens or creates the database at path; the password is ignored. */
	public static SQLiteDatabase openOrCreateDatabase(String path, String password,
			android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
		return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
	}

	/** Runs a query with String arguments for its ? parameters. */
	public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
		return new CursorAdapter(db.rawQuery(sql, selectionArgs));
	}

	/** Runs one statement that returns no rows. */
	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	/** Inserts the row, replacing a row it clashes with; returns the row id or -1. */
	public long replace(String table, String nullColumnHack, ContentValues values) {
		return db.replace(table, nullColumnHack, values);
	}

	/** Deletes the rows the where clause (with String arguments for its ? parameters) matches; returns their count. */
	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public void close() {
		db.close();
	}

	/** A platform cursor seen as a SQLCipher cursor. */
	private static final class CursorAdapter extends CursorWrapper implements net.sqlcipher.Cursor {
		CursorAdapter(android.database.Cursor cursor) {
			super(cursor);
		}
	}
}
