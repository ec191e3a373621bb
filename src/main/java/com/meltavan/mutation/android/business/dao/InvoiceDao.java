package com.meltavan.mutation.android.business.dao;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.entity.InvoiceDetail;
import com.meltavan.mutation.android.business.entity.InvoiceShare;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.b.a.a.c.h;
import com.b.a.b.b_2;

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
	 * @param id
	 * @return invoice or null
	 */
	public Invoice findLatestInvoice(String id) {
		// null if the query throws b_2.
		Invoice invoice = null;
		try {
			invoice = database.a(
					h.a(Invoice.class)
					.a("userid", "=",
									id).a("inserttime", true));
		} catch (b_2 e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("invoicedao findMaxDate", e);
		}
		return invoice;
	}
	
	/**
	 * find current page objects from database which is id and current page
	 * 
	 * @param id
	 * @param pageCurrent
	 * @return List<Invoice> or null
	 */
	public List<Invoice> findInvoicePage(String id, int pageCurrent){
		List<Invoice> result = null;
		try {
			// pageCurrent 2 with pageSize 10 passes 10. This query passes createdate where
			// findCollectPage passes inserttime.
			result = database.b(h.a(
					Invoice.class)
					.b((pageCurrent-1)*AppState.pageSize).a(AppState.pageSize)
					.a("userid", "=", id).a("createdate", true));
		} catch (b_2 e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("invoicedao findLastList", e);
		}
	
		return result;	
	}
	
	
	
	/**
	 * find objects from database whose inserttime is bigger than invoiceId,
	 * or all objects of the user when invoiceId is 0
	 * can understand findAllInvoice
	 * 
	 * @param id			current login userId
	 * @param invoiceId		use inserttime where >
	 * @return List<Invoice> or null 
	 */
	public List<Invoice> findInvoicesAfter(String id,Long invoiceId){
		List<Invoice> result = null;
		try {
			// invoiceId is a boxed Long, and comparing it with 0 unboxes it. A null value
			// therefore throws NullPointerException, which the b_2 catch does not handle. 0
			// selects all of the user's invoices, and other values keep rows whose inserttime is
			// greater than it.
			if(invoiceId == 0){
				result = database.b(h.a(
						Invoice.class)
						.a("userid", "=", id));
						
			}else{
				result = database.b(h.a(
						Invoice.class).a("userid", "=", id)
						.a("inserttime", ">", invoiceId));
							
			}
		} catch (b_2 e) {	
			e.printStackTrace();
			CrashLogger.writeCrashLog("invoicedao findAllInvoice", e);
		}

		return result;
	}
	
	/**
	 * find objects from database where likes have some columns 
	 * can understand findLikeList
	 * 
	 * @param id	current login userId
	 * @param keyword	have some characters
	 * @return List<Invoice> or null
	 */
	public List<Invoice> searchInvoices(String id, String keyword){
		List<Invoice> result = null;
		// Same escaping as CollectDao.searchCollects, so keyword 10%_off becomes %10\%\_off%. A
		// null keyword throws NullPointerException outside the try.
		String like1 = "%" + keyword.replaceAll("_", "\\\\_").replaceAll("%", "\\\\%") + "%";
		try {
			// AND binds before OR, so each alternative carries the user condition.
			result = database.b(
					h.a(Invoice.class).a("userid", "=", id)
					.b("buyername", "like", like1)
					.c("sellername", "like", like1).b("userid", "=", id)
					.c("sellernamePinyin", "like", like1).b("userid", "=", id)
					.c("buyernamePinyin", "like", like1).b("userid", "=", id)
					.c("buyernameFirstPy", "like", like1).b("userid", "=", id)
					.c("sellernameFirstPy", "like", like1).b("userid", "=", id)
					.a("createdate", true));
		} catch (b_2 e) {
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
			// throws b_2.
			result = database.b(h.a(
					InvoiceDetail.class).a("invoiceid", "=", invoiceId));
		} catch (b_2 e) {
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
			// Share rows for one invoiceid, or null if the query throws b_2.
			result = database.b(h.a(
					InvoiceShare.class)
							.a("invoiceid", "=", invoiceId)
							.a("sharetime", true));
		} catch (b_2 e) {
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
			invoice = database.a(
					h.a(Invoice.class).a(
							"combineId", "=", id));
		} catch (b_2 e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("invoicedao findInvoiceById", e);
		}
		return invoice;
	}

}
