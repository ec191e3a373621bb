/*
 * Singleton DAO that adds nothing to BaseDao's save and saveAll.
 */
package com.meltavan.mutation.android.business.dao;

/**
 * 全局应用的Dao类，提供全局应用数据的访问
 * 
 */
public class SettingDao extends BaseDao {
	private static SettingDao instance = null;

	private SettingDao() {}

	/**
	 * Synchronized so concurrent first calls share one instance.
	 */
	public static synchronized SettingDao getInstance() {
		if (instance == null) {
			instance = new SettingDao();
		}
		return instance;
	}

}
