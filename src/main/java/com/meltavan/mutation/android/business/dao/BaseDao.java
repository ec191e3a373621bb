package com.meltavan.mutation.android.business.dao;

import android.util.Log;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * all the Dao extend the Class
 */
public class BaseDao {
	//common log type
	public String insertType = "INSEART";
	public String updateType = "UPDATE";
	public String selectType = "SELECT";
	public String deleteType = "DELETE";
	
	// dbUtil
	public DbUtils database = DatabaseManager.database;

	/**
	 * insert object to database
	 * 
	 * @param entity
	 * @return false or true
	 */
	public boolean save(Object entity) {
		// Returns false only when database.saveOrUpdate throws DbException, and any other exception reaches the
		// caller. A failure is logged and also written to the crash log.
		boolean result = true;
		try {
			database.saveOrUpdate(entity);
			Log.i(insertType, entity+" 数据对象存储成功");
		} catch (DbException e) {
			result = false;
			Log.e(insertType,  entity+" 数据对象存储失败");
			e.printStackTrace();
			CrashLogger.writeCrashLog("数据集合存储失败", e);
		};
		return result;
	}
	/**
	 * insert objects to database
	 * 
	 * @param list
	 * @return false or true
	 */
	public boolean saveAll(List<?> list) {
		// Same contract as save, but a failure also sets AppState.resultMessage for the caller to
		// show.
		boolean result = true;
		try {
			database.saveOrUpdateAll(list);
			Log.i(insertType,  "数据集合存储成功");
		} catch (DbException e) {
			result = false;
			AppState.resultMessage = "保存数据失败";
			Log.e(insertType,  "数据集合存储失败");
			e.printStackTrace();
			CrashLogger.writeCrashLog("数据集合存储失败", e);
		};
		System.out.println("数据存储成功");
		return result;
	}
	

}
