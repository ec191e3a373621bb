package com.meltavan.mutation.android.business.dao;

import android.content.Context;

import com.meltavan.mutation.android.business.state.AppState;
import com.b.a.a_2;

/**
 * 数据库管理类
 */
public class DatabaseManager {
	/**
	 * 创建全局的数据库连接
	 */
	public static a_2 database = null;

	/**
	 * 初始化或创建数据库
	 * 
	 * @param context
	 * @return false when the database could not be created
	 */
	public static boolean initDatabase(Context context) {
		boolean result = true;
		// Every DAO copies this field when its singleton is built, so this must run before any
		// getInstance call.
		database = a_2.a(context, "mutation.db",
				1, "DB_PASSWORD_PLACEHOLDER", null);
		database.b(true);
		database.a(true);
		if (database == null) {
			AppState.resultMessage = "创建数据库异常";
			result = false;
		}
		return result;
	}
}
