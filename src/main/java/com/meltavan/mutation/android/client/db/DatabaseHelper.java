package com.meltavan.mutation.android.client.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

/**
 * 本地加密数据库：打开（不存在时创建）数据库文件并建好表。每次getDatabase打开一个连接，用完由调用方close。
 */
public class DatabaseHelper {
	private static final String DATABASE_NAME = "invoice_assistant.db";
	private static final String DATABASE_PASSWORD = "meltavan_invoice";

	private final Context context;

	public DatabaseHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public SQLiteDatabase getDatabase() {
		File file = context.getDatabasePath(DATABASE_NAME);
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, DATABASE_PASSWORD, null);
		// 当前用户资料，只有一行（slot为1）
		db.execSQL("CREATE TABLE IF NOT EXISTS userinfo (slot INTEGER PRIMARY KEY, userid TEXT, name TEXT,"
				+ " nickname TEXT, sex INTEGER, phone TEXT, email TEXT, address TEXT, industry TEXT, department TEXT,"
				+ " post TEXT, company TEXT, taxcode TEXT, addressphone TEXT, bankaccount TEXT, companyaddress TEXT)");
		// 首页拖拽菜单的顺序：position为显示位置，itemindex为菜单项的默认位置
		db.execSQL("CREATE TABLE IF NOT EXISTS menuorder (position INTEGER PRIMARY KEY, itemindex INTEGER,"
				+ " isnew INTEGER)");
		// 手机通讯录联系人（名片发送页同步），按手机号唯一，同步时整行替换
		db.execSQL("CREATE TABLE IF NOT EXISTS contact (phone TEXT PRIMARY KEY, contactid INTEGER, name TEXT,"
				+ " sex INTEGER, company TEXT, status INTEGER, notes TEXT, age INTEGER, photoid INTEGER, email TEXT,"
				+ " sortLetters TEXT, inserttime INTEGER)");
		return db;
	}
}
