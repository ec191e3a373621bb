/*
 * Opens the app's encrypted SQLCipher database file and makes sure every local table exists before
 * handing the connection back. Each getDatabase call opens a new connection and runs all the
 * CREATE TABLE IF NOT EXISTS statements again. Nothing here caches or shares the connection, so
 * the caller owns it and must close it.
 */
package com.meltavan.mutation.android.client.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

/**
 * 本地加密数据库：打开（不存在时创建）数据库文件并建好表。每次getDatabase打开一个连接，用完由调用方close。
 */
public class DatabaseHelper {
	private static final String DATABASE_NAME = "invoice_assistant.db";
	/**
	 * Passphrase handed to SQLCipher. The same value must be given on every open, or an existing
	 * file cannot be read.
	 */
	private static final String DATABASE_PASSWORD = "meltavan_invoice";

	private final Context context;

	public DatabaseHelper(Context context) {
		// Only the application context is kept, so a helper held longer than an activity does not
		// keep that activity alive.
		this.context = context.getApplicationContext();
	}

	public SQLiteDatabase getDatabase() {
		File file = context.getDatabasePath(DATABASE_NAME);
		// The databases directory may not exist yet on a fresh install, and opening a file inside
		// a missing directory fails.
		file.getParentFile().mkdirs();
		// The schema statements that follow only create missing tables. A table that already
		// exists is left as it is, so adding a column to one of these definitions does not change
		// an existing file.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, DATABASE_PASSWORD, null);
		// 当前用户资料，只有一行（slot为1）
		db.execSQL("CREATE TABLE IF NOT EXISTS userinfo (slot INTEGER PRIMARY KEY, userid TEXT, name TEXT,"
				+ " nickname TEXT, sex INTEGER, phone TEXT, email TEXT, address TEXT, industry TEXT, department TEXT,"
				+ " post TEXT, company TEXT, taxcode TEXT, addressphone TEXT, bankaccount TEXT, companyaddress TEXT)");
		// 首页拖拽菜单的顺序：position为显示位置，itemindex为菜单项的默认位置
		db.execSQL("CREATE TABLE IF NOT EXISTS menuorder (position INTEGER PRIMARY KEY, itemindex INTEGER,"
				+ " isnew INTEGER)");
		// 发票：flag 0为进项发票（本企业为购方），1为已开发票；combineId为发票id:用户id
		db.execSQL("CREATE TABLE IF NOT EXISTS invoice (combineId TEXT PRIMARY KEY, userid TEXT, flag INTEGER,"
				+ " invoiceid TEXT, kind INTEGER, typecode TEXT, code TEXT, buyername TEXT, buyernamePinyin TEXT,"
				+ " buyernameFirstPy TEXT, buyertaxcode TEXT, buyeraddressphone TEXT, buyerbankaccount TEXT,"
				+ " sellername TEXT, sellernamePinyin TEXT, sellernameFirstPy TEXT, sellertaxcode TEXT,"
				+ " selleraddressphone TEXT, sellerbankaccount TEXT, createdate TEXT, amount TEXT, taxamount TEXT,"
				+ " inserttime TEXT, notes TEXT, drawer TEXT, reviewer TEXT, payee TEXT, noticeid TEXT, signer TEXT,"
				+ " signtime TEXT, count INTEGER, expressstatus INTEGER, expresscompany TEXT, expressnumber TEXT)");
		// 开票通知概要：status 0待开票，2被拒绝；重新开票后另存开出发票的日期、代码、号码和购方信息
		db.execSQL("CREATE TABLE IF NOT EXISTS invoicesummary (id TEXT PRIMARY KEY, userid TEXT, type INTEGER,"
				+ " status INTEGER, buyername TEXT, buyertax TEXT, salername TEXT, salertax TEXT, amount TEXT,"
				+ " notes TEXT, inserttime TEXT, date TEXT, code TEXT, number TEXT, name TEXT, tax TEXT, address TEXT,"
				+ " phone TEXT, bank TEXT, goodscount INTEGER, buyeraddress TEXT, buyerbank TEXT)");
		// 对账单：combineId为对账单id:用户id
		db.execSQL("CREATE TABLE IF NOT EXISTS collect (combineId TEXT PRIMARY KEY, collectid TEXT, userid TEXT,"
				+ " url TEXT, status TEXT, sellername TEXT, sellernamePinyin TEXT, sellernameFirstPy TEXT,"
				+ " sellertaxcode TEXT, buyername TEXT, buyernamePinyin TEXT, buyernameFirstPy TEXT, buyertaxcode TEXT,"
				+ " startdate TEXT, enddate TEXT, filecount INTEGER, count INTEGER, amount TEXT, taxamount TEXT,"
				+ " inserttime TEXT)");
		// 搜索历史：type 0发票搜索，1对账单搜索，2进项发票搜索；同一个词只留最近一次
		db.execSQL("CREATE TABLE IF NOT EXISTS searchhistory (word TEXT, type INTEGER, inserttime INTEGER,"
				+ " PRIMARY KEY (word, type))");
		// 手机通讯录联系人（名片发送页同步），按手机号唯一，同步时整行替换
		db.execSQL("CREATE TABLE IF NOT EXISTS contact (phone TEXT PRIMARY KEY, contactid INTEGER, name TEXT,"
				+ " sex INTEGER, company TEXT, status INTEGER, notes TEXT, age INTEGER, photoid INTEGER, email TEXT,"
				+ " sortLetters TEXT, inserttime INTEGER)");
		// Returned open; closing it is the caller's job.
		return db;
	}
}
