package com.meltavan.mutation.android.business.dao;

import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 全局应用的Dao类，提供全局应用数据的访问
 * 
 */
public class ContactDao extends BaseDao {
	private static ContactDao instance = null;

	private ContactDao() {}

	public static synchronized ContactDao getInstance() {
		// Lazy synchronized singleton. Like the other DAOs, request it only after
		// DatabaseManager.initDatabase.
		if (instance == null) {
			instance = new ContactDao();
		}
		return instance;
	}
	
	/**
	 * find all objects from database ordered by name
	 * 
	 * @return List<Contact> or null
	 */
	public List<Contact> findContactsSortedByName(){
		// null here means the query threw DbException.
		List<Contact> result = null;
		try {
			result = database.findAll(
					Selector.from(Contact.class)
					.orderBy("name", true));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("contactdao findLikeListByName", e);
		}
		return result;
	}
	

}
