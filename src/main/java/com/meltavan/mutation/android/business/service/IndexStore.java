/*
 * Gives services a single access point to the home-page index list, the rows that mix invoices and
 * statements, by delegating to IndexDao. ensureInitialized has to run after DatabaseManager has
 * opened the database, or the DAO has no database to use. It inherits getUserId from BaseService
 * so callers can page the current user's rows.
 */
package com.meltavan.mutation.android.business.service;

import com.meltavan.mutation.android.business.dao.DatabaseManager;
import com.meltavan.mutation.android.business.dao.IndexDao;
import com.meltavan.mutation.android.business.entity.Index;

import java.util.List;

/**
 * 首页索引（发票与对账单合在一起的列表）的存取。
 */
public class IndexStore extends BaseService {
	private static IndexStore instance = null;
	/**
	 * The DAO singleton is fetched when this store is constructed, so both objects share one DAO
	 * instance.
	 */
	IndexDao indexDao = IndexDao.getInstance();

	private IndexStore() {
	}

	public static synchronized IndexStore getInstance() {
		if (instance == null) {
			instance = new IndexStore();
		}
		return instance;
	}

	/**
	 * 数据库打开后调用，只填补仍为空的引用
	 */
	public void ensureInitialized() {
		// A reference that is already set is never replaced, so a later database reopen does not
		// refresh it through this method.
		if (indexDao.database == null) {
			indexDao.database = DatabaseManager.database;
		}
	}

	/**
	 * The list type is unchecked here; the DAO's own result decides success.
	 */
	public boolean saveAll(List<?> list) {
		return indexDao.saveAll(list);
	}

	/**
	 * Exposes the inherited getUserId to callers outside BaseService.
	 */
	public String getCurrentUserId() {
		return getUserId();
	}

	/**
	 * 按插入时间倒序分页，每页5条
	 */
	public List<Index> getIndexes(String userId, int page) {
		return indexDao.findIndexPage(userId, page);
	}
}
