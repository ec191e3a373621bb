/*
 * Builds a plain SQLite database of express companies from a bundled SQL script the first time it
 * is needed, then opens it read-only for lookups. createDatabase must run before openDatabase,
 * because a read-only open does not create the file.
 */
package com.meltavan.mutation.android.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 快递公司数据库（expresscompany表：eng为快递公司编号，chi为中文名称）。
 * createDatabase在数据库文件不存在时按assets中的expresscompany.sql建好，openDatabase打开它，用完closeDatabase。
 */
public class ExpressCompanyDatabaseHelper {
	private static final String DATABASE_NAME = "expresscompany.db";
	private static final String ASSET_SQL = "expresscompany.sql";

	private final Context context;
	private SQLiteDatabase database;

	public ExpressCompanyDatabaseHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	/** 数据库不存在时建库并写入快递公司 */
	public void createDatabase() {
		File file = context.getDatabasePath(DATABASE_NAME);
		// An existing file means the script already ran, so it is not run again.
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET_SQL),
					"UTF-8"));
			String line;
			// Each non-blank line is executed as one statement, so every statement in the script
			// must fit on a single line.
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					db.execSQL(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db.close();
	}

	public SQLiteDatabase openDatabase() {
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		return database;
	}

	/**
	 * Closes only the connection kept from the latest openDatabase call.
	 */
	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
