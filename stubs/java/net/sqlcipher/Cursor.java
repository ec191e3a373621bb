/* Stand-in for SQLCipher for Android's Cursor interface; it is an android.database.Cursor. */
package net.sqlcipher;

/** A result set of {@code net.sqlcipher.database.SQLiteDatabase#rawQuery}. */
public interface Cursor extends android.database.Cursor {
}
