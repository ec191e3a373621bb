package com.meltavan.mutation.android.business.dao;

import android.content.Context;

import com.meltavan.mutation.android.business.state.AppState;
import com.lidroid.xutils.DbUtils;

/**
 * 数据库管理类
 */
public class DatabaseManager {
	/**
	 * 创建全局的数据库连接
	 */
	public static DbUtils database = null;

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
		database = DbUtils.create(context, "mutation.db",
				1, "DB_PASSWORD_PLACEHOLDER", null);
		database.configDebug(true);
		database.configAllowTransaction(true);
		if (database == null) {
			AppState.resultMessage = "创建数据库异常";
			result = false;
		}
		return result;
	}
}
