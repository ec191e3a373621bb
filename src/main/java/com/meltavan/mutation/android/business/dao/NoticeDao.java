package com.meltavan.mutation.android.business.dao;

import com.meltavan.mutation.android.business.entity.Notice;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 全局应用的Dao类，提供全局应用数据的访问
 * 
 */
public class NoticeDao extends BaseDao {
	private static NoticeDao instance = null;

	private NoticeDao() {}

	public static synchronized NoticeDao getInstance() {
		// Lazy synchronized singleton. Request it only after DatabaseManager.initDatabase.
		if (instance == null) {
			instance = new NoticeDao();
		}
		return instance;
	}
	
	/**
	 * find current page objects from database which is id and current page
	 * 
	 * @param userId
	 * @param pageCurrent
	 * @return List<Notice> or null
	 */
	public List<Notice> findNoticePage(String userId, int pageCurrent){
		List<Notice> result = null;
		try {
		// pageCurrent 1 passes 0, and pageCurrent 4 with pageSize 10 passes 30.
		result = database.findAll(Selector.from(
				Notice.class)
				.offset((pageCurrent-1)*AppState.pageSize).limit(AppState.pageSize)
				.where("userid", "=", userId).orderBy("inserttime", true));   
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("NoticeDAO findLastList", e);
		}
		return result;	
	}
	
	/**
	 * find objects from database which is have keyword
	 * where likes have some columns 
	 * can understand findLikeList
	 * 
	 * @param userId	current login userId
	 * @param keyword	have some characters
	 * @return List<Notice> or null
	 */
	public List<Notice> searchNotices(String userId, String keyword){
		List<Notice> result = null;
		try {
			// keyword goes in unescaped, so _ and % in it act as LIKE wildcards. A null keyword
			// becomes %null% through string concatenation. Only the buyer name columns are
			// searched.
			// AND binds before OR, so each alternative carries the user condition.
			result = database.findAll(
					Selector.from(Notice.class).where("userid", "=", userId)
					.and("buyername", "like", "%" + keyword + "%")
					.or("buyernamePinyin", "like", "%" + keyword + "%").and("userid", "=", userId)
					.or("buyernameFirstPy", "like", "%" + keyword + "%").and("userid", "=", userId)
					.orderBy("inserttime", true));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("NoticeDAO findLikeList", e);
		}
		return result;
	}

}
