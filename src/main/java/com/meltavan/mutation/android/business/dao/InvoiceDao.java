package com.meltavan.mutation.android.business.dao;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.entity.InvoiceDetail;
import com.meltavan.mutation.android.business.entity.InvoiceShare;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 全局应用的Dao类，提供全局应用数据的访问
 * 
 */
public class InvoiceDao extends BaseDao {
	private static InvoiceDao instance = null;

	private InvoiceDao() {}

	public static synchronized InvoiceDao getInstance() {
		// Synchronized so that concurrent first calls create one instance. The inherited database
		// field is read then, so DatabaseManager.initDatabase must have run.
		if (instance == null) {
			instance = new InvoiceDao();
		}
		return instance;
	}

	/**
	 * find the object from database  which have max inserttime
	 * 
	 * @param userId
	 * @return invoice or null
	 */
	public Invoice findLatestInvoice(String userId) {
		// null if the query throws DbException.
		Invoice invoice = null;
		try {
			invoice = database.findFirst(
					Selector.from(Invoice.class)
					.where("userid", "=",
									userId).orderBy("inserttime", true));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("invoicedao findMaxDate", e);
		}
		return invoice;
	}
	
	/**
	 * find current page objects from database which is id and current page
	 * 
	 * @param userId
	 * @param pageCurrent
	 * @return List<Invoice> or null
	 */
	public List<Invoice> findInvoicePage(String userId, int pageCurrent){
		List<Invoice> result = null;
		try {
			// pageCurrent 2 with pageSize 10 passes 10. This query passes createdate where
			// findCollectPage passes inserttime.
			result = database.findAll(Selector.from(
					Invoice.class)
					.offset((pageCurrent-1)*AppState.pageSize).limit(AppState.pageSize)
					.where("userid", "=", userId).orderBy("createdate", true));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("invoicedao findLastList", e);
		}
	
		return result;	
	}
	
	
	
	/**
	 * find objects from database whose inserttime is bigger than insertTime,
	 * or all objects of the user when insertTime is 0
	 * can understand findAllInvoice
	 * 
	 * @param userId			current login userId
	 * @param insertTime		use inserttime where >
	 * @return List<Invoice> or null 
	 */
	public List<Invoice> findInvoicesAfter(String userId,Long insertTime){
		List<Invoice> result = null;
		try {
			// insertTime is a boxed Long, and comparing it with 0 unboxes it. A null value
			// therefore throws NullPointerException, which the DbException catch does not handle. 0
			// selects all of the user's invoices, and other values keep rows whose inserttime is
			// greater than it.
			if(insertTime == 0){
				result = database.findAll(Selector.from(
						Invoice.class)
						.where("userid", "=", userId));
						
			}else{
				result = database.findAll(Selector.from(
						Invoice.class).where("userid", "=", userId)
						.where("inserttime", ">", insertTime));
							
			}
		} catch (DbException e) {	
			e.printStackTrace();
			CrashLogger.writeCrashLog("invoicedao findAllInvoice", e);
		}

		return result;
	}
	
	/**
	 * find objects from database where likes have some columns 
	 * can understand findLikeList
	 * 
	 * @param userId	current login userId
	 * @param keyword	have some characters
	 * @return List<Invoice> or null
	 */
	public List<Invoice> searchInvoices(String userId, String keyword){
		List<Invoice> result = null;
		// Same escaping as CollectDao.searchCollects, so keyword 10%_off becomes %10\%\_off%. A
		// null keyword throws NullPointerException outside the try.
		String pattern = "%" + keyword.replaceAll("_", "\\\\_").replaceAll("%", "\\\\%") + "%";
		try {
			// AND binds before OR, so each alternative carries the user condition.
			result = database.findAll(
					Selector.from(Invoice.class).where("userid", "=", userId)
					.and("buyername", "like", pattern)
					.or("sellername", "like", pattern).and("userid", "=", userId)
					.or("sellernamePinyin", "like", pattern).and("userid", "=", userId)
					.or("buyernamePinyin", "like", pattern).and("userid", "=", userId)
					.or("buyernameFirstPy", "like", pattern).and("userid", "=", userId)
					.or("sellernameFirstPy", "like", pattern).and("userid", "=", userId)
					.orderBy("createdate", true));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("invoicedao findLikeList", e);
		}
		return result;
	}
	
	

	/**
	 * find invoiceDetails by invoiceId
	 * can understand findInvoiceDetailById
	 * 
	 * @param invoiceId
	 * @return List<InvoiceDetail> or null
	 */
	public List<InvoiceDetail> findInvoiceDetails(String invoiceId) {
		List<InvoiceDetail> result = null;
		try {
			// Returns every detail row whose invoiceid equals the argument, or null if the query
			// throws DbException.
			result = database.findAll(Selector.from(
					InvoiceDetail.class).where("invoiceid", "=", invoiceId));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("invoicedao findInvoiceDetailById", e);
		}
		return result;
	}

	/**
	 * find invoiceShare by invoiceId
	 * can understand findInvoiceShareById
	 * 
	 * @param invoiceId
	 * @return List<InvoiceShare> or null
	 */
	public List<InvoiceShare> findInvoiceShares(String invoiceId) {
		List<InvoiceShare> result = null;
		try {
			// Share rows for one invoiceid, or null if the query throws DbException.
			result = database.findAll(Selector.from(
					InvoiceShare.class)
							.where("invoiceid", "=", invoiceId)
							.orderBy("sharetime", true));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("invoicedao findInvoiceShareById", e);
		}
		return result;
	}
	
	/**
	 * can understand findInvoiceById
	 * 
	 * @param id	object special id
	 * @return invoice object or null
	 */
	public Invoice findInvoiceById(String id){
		Invoice invoice = null;
		try {
			invoice = database.findFirst(
					Selector.from(Invoice.class).where(
							"combineId", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("invoicedao findInvoiceById", e);
		}
		return invoice;
	}

}
