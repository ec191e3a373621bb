package com.meltavan.mutation.android.business.dao;

import com.meltavan.mutation.android.business.entity.Collect;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 全局应用的Dao类，提供全局应用数据的访问
 * 
 */
public class CollectDao extends BaseDao {
	private static CollectDao instance = null;

	private CollectDao() {}

	public static synchronized CollectDao getInstance() {
		// The database field is copied from DatabaseManager when this instance is built. A first
		// call before initDatabase leaves it null for as long as the singleton lives.
		if (instance == null) {
			instance = new CollectDao();
		}
		return instance;
	}

	/**
	 * find the object from database  which have max inserttime
	 * 
	 * @param userId
	 * @return collect or null
	 */
	public Collect findLatestCollect(String userId) {
		// Stays null if the query throws DbException, and the failure goes to the crash log.
		Collect result = null;
		try {
			result = database.findFirst(
					Selector.from(Collect.class)
					.where("userid", "=", userId).orderBy("inserttime", true)
							);
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("collectdao findMaxDate", e);
		}
		return result;
	}
	
	/**
	 * find current page objects from database which is id and current page
	 * 
	 * @param userId
	 * @param pageCurrent
	 * @return List<Collect> or null 
	 */
	public List<Collect> findCollectPage(String userId, int pageCurrent){
		List<Collect> result = null;
		try {
		// pageCurrent 1 passes 0, and pageCurrent 3 with pageSize 10 passes 20, with pageSize
		// passed alongside. pageCurrent 0 yields a negative value.
		result = database.findAll(Selector.from(
				Collect.class)
				.offset((pageCurrent-1)*AppState.pageSize).limit(AppState.pageSize)
				.where("userid", "=", userId).orderBy("inserttime", true));   
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("collectdao findLastList", e);
		}
		return result;	
	}

	/**
	 * find objects from database whose inserttime is bigger than insertTime,
	 * or all objects of the user when insertTime is 0
	 * can understand findAllCollects
	 * 
	 * @param userId 	current login userId
	 * @param insertTime	use inserttime where >
	 * @return List<Collect> or null 
	 */
	public List<Collect> findCollectsAfter(String userId,long insertTime){
		List<Collect> result = null;
		try {
			// insertTime 0 selects every row of the user. Any other value keeps only rows whose inserttime
			// is greater than insertTime.
			if(insertTime == 0){
				result = database.findAll(Selector.from(
						Collect.class)
						.where("userid", "=", userId).orderBy("inserttime", true));	
			}else{
				result = database.findAll(Selector.from(
						Collect.class).where("userid", "=", userId)
						.where("inserttime", ">", insertTime).orderBy("inserttime", true));
			}
			
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("collectdao findAllCollects", e);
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
	 * @return List<Collect> or null
	 */
	public List<Collect> searchCollects(String userId, String keyword){
		List<Collect> result = null;
		// Prefixes each _ and % with a backslash and wraps the result in %, so keyword a_b%
		// becomes %a\_b\%%. An empty keyword gives %%. A null keyword throws NullPointerException
		// before the try.
		String pattern = "%" + keyword.replaceAll("_", "\\\\_").replaceAll("%", "\\\\%") + "%";
		try {
			// AND binds before OR, so each alternative carries the user condition.
			result = database.findAll(
					Selector.from(Collect.class).where("userid", "=", userId)
					.and("buyername", "like", pattern)
					.or("sellername", "like", pattern).and("userid", "=", userId)
					.or("sellernamePinyin", "like", pattern).and("userid", "=", userId)
					.or("buyernamePinyin", "like", pattern).and("userid", "=", userId)
					.or("buyernameFirstPy", "like", pattern).and("userid", "=", userId)
					.or("sellernameFirstPy", "like", pattern).and("userid", "=", userId)
					.orderBy("inserttime", true));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("collectdao findLikeList", e);
		}
		return result;
	}
	
	/**
	 * can understand findCollectById
	 * 
	 * @param id	object special id
	 * @return Collect object or null
	 */
	public Collect findCollectById(String id){
		Collect collect = null;
		try {
			collect = database.findFirst(
					Selector.from(Collect.class).where(
							"combineId", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("collectdao findCollectById", e);
		}
		return collect;
	}
	

}
