package com.meltavan.mutation.android.business.dao;

import com.meltavan.mutation.android.business.entity.Bank;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 全局应用的Dao类，提供全局应用数据的访问
 * 
 */
public class BankDao extends BaseDao {
	private static BankDao instance = null;

	private BankDao() {}

	public static synchronized BankDao getInstance() {
		// Synchronized so that concurrent first calls create one instance. The inherited database
		// field is read at construction, so DatabaseManager.initDatabase must run before the first
		// call.
		if (instance == null) {
			instance = new BankDao();
		}
		return instance;
	}
	
	/**
	 * find objects from database whose status is not less than status
	 * 
	 * @param status
	 * @return List<Bank> or null 
	 */
	public List<Bank> findBanksByStatus(String status){
		// null here means the query threw DbException.
		List<Bank> banks = null;
		try {
			banks = database.findAll(Selector.from(
					Bank.class).where("status", ">=", status));				
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("BankDao", e);
		}
		return banks;
	}
	

}
