/*
 * Lazily created singleton DAO that adds no queries and offers only BaseDao's save and saveAll.
 */
package com.meltavan.mutation.android.business.dao;

public class MessageDao extends BaseDao {

	private static MessageDao instance = null;

	private MessageDao() {}

	public static synchronized MessageDao getInstance() {
		if (instance == null) {
			instance = new MessageDao();
		}
		return instance;
	}

}
