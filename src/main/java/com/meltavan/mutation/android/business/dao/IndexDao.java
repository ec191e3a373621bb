/*
 * Singleton DAO that reads one user's Index rows in five-row pages, newest inserttime first,
 * through the database handle it inherits from BaseDao.
 */
package com.meltavan.mutation.android.business.dao;

import android.util.Log;

import com.meltavan.mutation.android.business.entity.Index;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class IndexDao extends BaseDao {
	private static IndexDao instance = null;

	private IndexDao() {

	}

	public static synchronized IndexDao getInstance() {
		if (instance == null) {
			instance = new IndexDao();
		}
		return instance;
	}

	/**
	 * Pages start at 1, so page 3 skips (3-1)*5 = 10 rows and returns the next 5; returns null if
	 * the query throws DbException.
	 */
	public List<Index> findIndexPage(String userId, int pageCurrent) {
		List<Index> result = null;
		try {
			// database was copied from DatabaseManager.database when this singleton was built;
			// result is still null here.
			Log.i("tag","db null?"+ (database == null)+"  datalist null"+(result==null));
			result = database.findAll(Selector.from(
					Index.class)
					.offset((pageCurrent-1)*5).limit(5)
					.where("userid", "=", userId).orderBy("inserttime", true));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("indexdao findLastList", e);
		}
		return result;
	}

}
