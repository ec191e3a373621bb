package com.meltavan.mutation.android.business.dao;

import android.util.Log;

import com.meltavan.mutation.android.business.entity.RelationUserEnterprise;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * 用户和企业的关系操作类
 */
public class RelationUserEnterpriseDao extends BaseDao{

	private static RelationUserEnterpriseDao instance = null;

	private RelationUserEnterpriseDao() {

	}

	public static synchronized RelationUserEnterpriseDao getInstance() {
		// Lazy synchronized singleton. The database field is captured here from DatabaseManager.
		if (instance == null) {
			instance = new RelationUserEnterpriseDao();
		}
		return instance;
	}

	
	/**
	 * can understand findRelationUserEnterpriseById
	 * 
	 * @param userId	user id
	 * @return relation object or null
	 */
	public RelationUserEnterprise findRelationByUserId(String userId){
		RelationUserEnterprise result = null;
		try {
			// The log shows whether database is still null, which it is when this instance was
			// built before initDatabase. A null result also follows a DbException failure.
			Log.i("alice", "db null?"+ (database == null));
			result = database.findFirst(
					Selector.from(RelationUserEnterprise.class).where(
							"userid", "=", userId));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("RelationUserEnterpriseDAO findRelationUserEnterpriseById", e);
		}
		return result;
	}

}
