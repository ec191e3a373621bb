package com.meltavan.mutation.android.business.dao;

import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.b.a.a.c.h;
import com.b.a.b.b_2;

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
		// null here means the query threw b_2.
		List<Contact> result = null;
		try {
			result = database.b(
					h.a(Contact.class)
					.a("name", true));
		} catch (b_2 e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("contactdao findLikeListByName", e);
		}
		return result;
	}
	

}
