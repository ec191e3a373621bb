/*
 * Static access to the encrypted SQLCipher database, where every method opens a fresh
 * DatabaseHelper handle and closes it, with any cursor, before returning, so no connection lives
 * between calls. Per-user rows are scoped by the userid column, which comes from UserSession for
 * invoices and summaries and from AppConfig in updateNotice. Writes use replace, so a row whose
 * key already exists is overwritten rather than rejected. Paged queries are 1-based and turn page
 * into an offset of (page - 1) times the page size.
 */
package com.meltavan.mutation.android.client.db;

import android.content.ContentValues;
import android.content.Context;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.model.CollectItem;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.model.InvoiceSummary;
import com.meltavan.mutation.android.client.model.MenuItem;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.session.UserSession;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地保存的当前用户资料和首页菜单顺序（加密数据库的userinfo、menuorder表），
 * 以及同步下来的发票、开票通知概要、对账单和搜索历史（invoice、invoicesummary、collect、searchhistory表）
 */
public class AccountStore {

	/** 保存的用户资料，没有时返回null */
	public static UserInfo getUserInfo(Context context) {
		// Only the row with slot 1 is read, the same slot saveUserInfo always writes, and only its
		// first row becomes the returned profile.
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM userinfo WHERE slot = ?", new String[] { "1" });
		UserInfo info = null;
		if (cursor.moveToFirst()) {
			info = new UserInfo();
			info.setUserId(text(cursor, "userid"));
			info.setName(text(cursor, "name"));
			info.setNickname(text(cursor, "nickname"));
			// A NULL sex column is read back as null rather than as a number, so an unknown sex
			// from LoginParser survives a save and a load.
			int sex = cursor.getColumnIndex("sex");
			info.setSex(cursor.isNull(sex) ? null : Short.valueOf(cursor.getShort(sex)));
			info.setPhone(text(cursor, "phone"));
			info.setEmail(text(cursor, "email"));
			info.setAddress(text(cursor, "address"));
			info.setIndustry(text(cursor, "industry"));
			info.setDepartment(text(cursor, "department"));
			info.setPost(text(cursor, "post"));
			info.setCompany(text(cursor, "company"));
			info.setTaxCode(text(cursor, "taxcode"));
			info.setAddressPhone(text(cursor, "addressphone"));
			info.setBankAccount(text(cursor, "bankaccount"));
			info.setCompanyAddress(text(cursor, "companyaddress"));
		}
		cursor.close();
		db.close();
		return info;
	}

	/** 保存（替换）用户资料；其税号也成为AppConfig.taxpayerId */
	public static void saveUserInfo(Context context, UserInfo info) {
		ContentValues values = new ContentValues();
		// slot is fixed at 1, the one row that getUserInfo reads back.
		values.put("slot", 1);
		values.put("userid", info.getUserId());
		values.put("name", info.getName());
		values.put("nickname", info.getNickname());
		values.put("sex", info.getSex());
		values.put("phone", info.getPhone());
		values.put("email", info.getEmail());
		values.put("address", info.getAddress());
		values.put("industry", info.getIndustry());
		values.put("department", info.getDepartment());
		values.put("post", info.getPost());
		values.put("company", info.getCompany());
		values.put("taxcode", info.getTaxCode());
		values.put("addressphone", info.getAddressPhone());
		values.put("bankaccount", info.getBankAccount());
		values.put("companyaddress", info.getCompanyAddress());
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		db.replace("userinfo", null, values);
		db.close();
		// Keeps AppConfig in step with the stored profile; a missing tax code becomes an empty
		// string, so taxpayerId is never set to null here.
		AppConfig.taxpayerId = info.getTaxCode() == null ? "" : info.getTaxCode();
	}

	/** 删除保存的用户资料 */
	public static void clear(Context context) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		// Deletes every userinfo row whatever its slot, then resets taxpayerId to match, as
		// saveUserInfo does when saving.
		db.execSQL("DELETE FROM userinfo");
		db.close();
		AppConfig.taxpayerId = "";
	}

	/**
	 * 按保存的顺序排列defaults中的菜单项（按默认位置对应），并恢复“新”标记；
	 * 没有保存过顺序时返回空列表。新版本多出的菜单项排在最后。
	 */
	public static List<MenuItem> loadMenuItems(Context context, List<MenuItem> defaults) {
		List<MenuItem> items = new ArrayList<MenuItem>();
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		// Rows come back in saved position order. Each saved itemindex is matched against the
		// defaults' getIndex, and its isnew flag is copied onto the matching default object
		// itself.
		Cursor cursor = db.rawQuery("SELECT itemindex, isnew FROM menuorder ORDER BY position", null);
		while (cursor.moveToNext()) {
			for (MenuItem item : defaults) {
				// The contains check keeps a default from being added twice, and a saved index
				// that matches no default is skipped.
				if (item.getIndex() == cursor.getInt(0) && !items.contains(item)) {
					item.setNew(cursor.getInt(1) != 0);
					items.add(item);
				}
			}
		}
		cursor.close();
		db.close();
		// Defaults missing from the saved order are appended in their default order, so defaults
		// 0,1,2,3 with saved order 2,0 give 2,0,1,3. If no saved row matched, the list stays empty
		// and nothing is appended.
		if (items.size() > 0) {
			for (MenuItem item : defaults) {
				if (!items.contains(item)) {
					items.add(item);
				}
			}
		}
		return items;
	}

	/** 保存菜单项的当前顺序和“新”标记 */
	public static void saveMenuItems(Context context, List<MenuItem> items) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		// The table is emptied first so that removed items leave no stale rows, and positions are
		// rewritten from 0 in list order, the order loadMenuItems reads back.
		db.execSQL("DELETE FROM menuorder");
		for (int i = 0; i < items.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("position", i);
			values.put("itemindex", items.get(i).getIndex());
			values.put("isnew", items.get(i).isNew() ? 1 : 0);
			db.replace("menuorder", null, values);
		}
		db.close();
	}

	/** 保存（替换）发票，flag 0为进项发票，1为已开发票 */
	public static void saveInvoices(Context context, List<InvoiceDetail> invoices, int flag) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		for (InvoiceDetail invoice : invoices) {
			// Each invoice becomes one row built by invoiceValues, and flag is written on every
			// row, so both kinds share one table and the queries filter on it.
			db.replace("invoice", null, invoiceValues(invoice, flag));
		}
		db.close();
	}

	/** 保存（替换）一张发票 */
	public static void saveInvoice(Context context, InvoiceDetail invoice, int flag) {
		// Goes through saveInvoices with a one-element list, so a single save opens and closes the
		// database the same way.
		saveInvoices(context, Collections.singletonList(invoice), flag);
	}

	/** 当前用户该类发票中最新的插入时间，没有时为"" */
	public static String getLatestInsertTime(Context context, int flag) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		Cursor cursor = db.rawQuery("SELECT inserttime FROM invoice WHERE userid = ? AND flag = ?"
				+ " ORDER BY inserttime DESC LIMIT 0,1", new String[] { currentUser(context), String.valueOf(flag) });
		String time = "";
		// Only the first row is read, and an empty result or a NULL inserttime both give an empty
		// string.
		if (cursor.moveToFirst() && cursor.getString(0) != null) {
			time = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return time;
	}

	/** 当前用户该类发票的第page页（从1起），新的在前 */
	public static List<InvoiceDetail> queryInvoices(Context context, int flag, int pageSize, int page) {
		// The offset is (page - 1) * pageSize, so page 3 with pageSize 20 reads rows 40 to 59.
		return readInvoices(context, "SELECT * FROM invoice WHERE userid = ? AND flag = ?"
				+ " ORDER BY inserttime DESC LIMIT ?,?", new String[] { currentUser(context), String.valueOf(flag),
				String.valueOf((page - 1) * pageSize), String.valueOf(pageSize) });
	}

	/**
	 * 本企业（税号taxpayerId为购方或销方）该类发票中，购方、销方名称（含拼音、首字母）、发票代码或号码
	 * 含有keyword的第page页，每页AppConfig.pageSize条，新的在前
	 */
	public static List<InvoiceDetail> queryDetails(Context context, String taxpayerId, int page, int flag,
			String keyword) {
		// The keyword is wrapped in % on both sides and the same pattern is bound to all eight
		// LIKE placeholders; an empty keyword gives %%, which matches every non-NULL value.
		String like = "%" + keyword + "%";
		// taxpayerId is bound twice so that a row matches whether this company is the seller or
		// the buyer, and the page size comes from AppConfig.pageSize rather than from a parameter.
		return readInvoices(context, "SELECT * FROM invoice WHERE userid = ? AND flag = ?"
				+ " AND (sellertaxcode = ? OR buyertaxcode = ?) AND (buyername LIKE ? OR buyernamePinyin LIKE ?"
				+ " OR buyernameFirstPy LIKE ? OR sellername LIKE ? OR sellernamePinyin LIKE ? OR sellernameFirstPy LIKE ?"
				+ " OR typecode LIKE ? OR code LIKE ?) ORDER BY inserttime DESC LIMIT ?,?",
				new String[] { currentUser(context), String.valueOf(flag), taxpayerId, taxpayerId, like, like, like, like,
						like, like, like, like, String.valueOf((page - 1) * AppConfig.pageSize),
						String.valueOf(AppConfig.pageSize) });
	}

	/** 保存（替换）开票通知概要 */
	public static void saveSummaries(Context context, List<InvoiceSummary> summaries) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		for (InvoiceSummary summary : summaries) {
			ContentValues values = new ContentValues();
			values.put("id", summary.getId());
			// userid comes from the session rather than from the summary, so summaries are always
			// stored under the signed-in user.
			values.put("userid", currentUser(context));
			values.put("type", summary.getType());
			values.put("status", summary.getStatus());
			values.put("buyername", summary.getBuyerName());
			values.put("buyertax", summary.getBuyerTax());
			values.put("salername", summary.getSalerName());
			values.put("salertax", summary.getSalerTax());
			values.put("amount", summary.getAmount());
			values.put("notes", summary.getNotes());
			values.put("inserttime", summary.getInsertTime());
			db.replace("invoicesummary", null, values);
		}
		db.close();
	}

	/**
	 * 本企业（税号taxpayerId为购方或销方）该状态的开票通知中，购方或销方名称含有keyword的第page页，
	 * 每页AppConfig.pageSize条，新的在前
	 */
	public static List<InvoiceSummary> querySummaries(Context context, String taxpayerId, int page, int status,
			String keyword) {
		// Same paging and pattern rules as queryDetails, but only the buyer and seller names are
		// searched, without the pinyin columns.
		String like = "%" + keyword + "%";
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM invoicesummary WHERE userid = ? AND status = ?"
				+ " AND (salertax = ? OR buyertax = ?) AND (buyername LIKE ? OR salername LIKE ?)"
				+ " ORDER BY inserttime DESC LIMIT ?,?", new String[] { currentUser(context), String.valueOf(status),
				taxpayerId, taxpayerId, like, like, String.valueOf((page - 1) * AppConfig.pageSize),
				String.valueOf(AppConfig.pageSize) });
		// An empty result, or a page past the end, gives an empty list, never null.
		List<InvoiceSummary> list = new ArrayList<InvoiceSummary>();
		while (cursor.moveToNext()) {
			InvoiceSummary summary = new InvoiceSummary();
			summary.setId(text(cursor, "id"));
			// Columns are read back under the names that saveSummaries writes, buyertax and
			// salertax, rather than the JSON names buyertaxcode and sellertaxcode.
			summary.setType(cursor.getInt(cursor.getColumnIndex("type")));
			summary.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			summary.setBuyerName(text(cursor, "buyername"));
			summary.setBuyerTax(text(cursor, "buyertax"));
			summary.setSalerName(text(cursor, "salername"));
			summary.setSalerTax(text(cursor, "salertax"));
			summary.setAmount(text(cursor, "amount"));
			summary.setNotes(text(cursor, "notes"));
			summary.setInsertTime(text(cursor, "inserttime"));
			list.add(summary);
		}
		cursor.close();
		db.close();
		return list;
	}

	/** 保存（替换）对账单 */
	public static void saveCollects(Context context, List<CollectItem> collects) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		for (CollectItem item : collects) {
			ContentValues values = new ContentValues();
			// Unlike invoices and summaries, the owning userid comes from the item itself, not
			// from the session.
			values.put("combineId", item.getId());
			values.put("collectid", item.getCollectid());
			values.put("userid", item.getUserid());
			values.put("url", item.getUrl());
			values.put("status", item.getStatus());
			values.put("sellername", item.getSellername());
			values.put("sellernamePinyin", item.getSellernamePinyin());
			values.put("sellernameFirstPy", item.getSellernameFirstPy());
			values.put("sellertaxcode", item.getSellertaxcode());
			values.put("buyername", item.getBuyername());
			values.put("buyernamePinyin", item.getBuyernamePinyin());
			values.put("buyernameFirstPy", item.getBuyernameFirstPy());
			values.put("buyertaxcode", item.getBuyertaxcode());
			values.put("startdate", item.getStartdate());
			values.put("enddate", item.getEnddate());
			values.put("filecount", item.getFilecount());
			values.put("count", item.getCount());
			values.put("amount", item.getAmount());
			values.put("taxamount", item.getTaxamount());
			values.put("inserttime", item.getInserttime());
			db.replace("collect", null, values);
		}
		db.close();
	}

	/** 记下一个搜索词（type 0发票搜索，1对账单搜索，2进项发票搜索），已有的词移到最前 */
	public static void saveSearchHistory(Context context, String word, int type) {
		ContentValues values = new ContentValues();
		values.put("word", word);
		values.put("type", type);
		// The current time in milliseconds is what getSearchHistory orders by, newest first.
		values.put("inserttime", System.currentTimeMillis());
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		db.replace("searchhistory", null, values);
		db.close();
	}

	/** 该类的搜索词，最近的在前 */
	public static List<String> getSearchHistory(Context context, int type) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		// rowid DESC breaks ties between words saved in the same millisecond, so the later insert
		// comes first.
		Cursor cursor = db.rawQuery("SELECT word FROM searchhistory WHERE type = ? ORDER BY inserttime DESC, rowid DESC",
				new String[] { String.valueOf(type) });
		List<String> words = new ArrayList<String>();
		while (cursor.moveToNext()) {
			words.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return words;
	}

	/** 清空该类的搜索词 */
	public static void clearSearchHistory(Context context, int type) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		// Only the given type is removed, and the other search types keep their words.
		db.delete("searchhistory", "type = ?", new String[] { String.valueOf(type) });
		db.close();
	}

	/**
	 * Asks UserSession on every call, so queries follow whichever user is current at that moment.
	 */
	private static String currentUser(Context context) {
		return UserSession.getInstance(context).getUserId();
	}

	/**
	 * Maps one invoice onto the invoice table's columns and adds the caller's flag; readInvoices
	 * reads the same names back, so renaming a column means changing both places.
	 */
	private static ContentValues invoiceValues(InvoiceDetail invoice, int flag) {
		ContentValues values = new ContentValues();
		values.put("combineId", invoice.getId());
		values.put("userid", invoice.getUserid());
		values.put("flag", flag);
		values.put("invoiceid", invoice.getInvoiceId());
		values.put("kind", invoice.getKind());
		values.put("typecode", invoice.getTypecode());
		values.put("code", invoice.getCode());
		values.put("buyername", invoice.getBuyername());
		values.put("buyernamePinyin", invoice.getBuyernamePinyin());
		values.put("buyernameFirstPy", invoice.getBuyernameFirstPy());
		values.put("buyertaxcode", invoice.getBuyertaxcode());
		values.put("buyeraddressphone", invoice.getBuyeraddressphone());
		values.put("buyerbankaccount", invoice.getBuyerbankaccount());
		values.put("sellername", invoice.getSellername());
		values.put("sellernamePinyin", invoice.getSellernamePinyin());
		values.put("sellernameFirstPy", invoice.getSellernameFirstPy());
		values.put("sellertaxcode", invoice.getSellertaxcode());
		values.put("selleraddressphone", invoice.getSelleraddressphone());
		values.put("sellerbankaccount", invoice.getSellerbankaccount());
		values.put("createdate", invoice.getCreatedate());
		values.put("amount", invoice.getAmount());
		values.put("taxamount", invoice.getTaxamount());
		values.put("inserttime", invoice.getInserttime());
		values.put("notes", invoice.getNotes());
		values.put("drawer", invoice.getDrawer());
		values.put("reviewer", invoice.getReviewer());
		values.put("payee", invoice.getPayee());
		values.put("noticeid", invoice.getNoticeId());
		values.put("signer", invoice.getSigner());
		values.put("signtime", invoice.getSignTime());
		values.put("count", invoice.getCount());
		values.put("expressstatus", invoice.getExpressStatus());
		values.put("expresscompany", invoice.getExpressCompany());
		values.put("expressnumber", invoice.getExpressNumber());
		return values;
	}

	/**
	 * Runs the given query with its bound arguments and turns every row into an InvoiceDetail from
	 * the columns that invoiceValues writes; flag is filtered on but not copied into the result.
	 */
	private static List<InvoiceDetail> readInvoices(Context context, String sql, String[] args) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		List<InvoiceDetail> list = new ArrayList<InvoiceDetail>();
		while (cursor.moveToNext()) {
			InvoiceDetail invoice = new InvoiceDetail();
			invoice.setCombineId(text(cursor, "combineId"));
			invoice.setUserId(text(cursor, "userid"));
			invoice.setInvoiceId(text(cursor, "invoiceid"));
			invoice.setKind(cursor.getInt(cursor.getColumnIndex("kind")));
			invoice.setTypeCode(text(cursor, "typecode"));
			invoice.setCode(text(cursor, "code"));
			invoice.setBuyerName(text(cursor, "buyername"));
			invoice.setBuyerNamePinyin(text(cursor, "buyernamePinyin"));
			invoice.setBuyerNameFirstPy(text(cursor, "buyernameFirstPy"));
			invoice.setBuyerTaxCode(text(cursor, "buyertaxcode"));
			invoice.setBuyerAddressPhone(text(cursor, "buyeraddressphone"));
			invoice.setBuyerBankAccount(text(cursor, "buyerbankaccount"));
			invoice.setSellerName(text(cursor, "sellername"));
			invoice.setSellerNamePinyin(text(cursor, "sellernamePinyin"));
			invoice.setSellerNameFirstPy(text(cursor, "sellernameFirstPy"));
			invoice.setSellerTaxCode(text(cursor, "sellertaxcode"));
			invoice.setSellerAddressPhone(text(cursor, "selleraddressphone"));
			invoice.setSellerBankAccount(text(cursor, "sellerbankaccount"));
			invoice.setCreateDate(text(cursor, "createdate"));
			invoice.setAmount(text(cursor, "amount"));
			invoice.setTaxAmount(text(cursor, "taxamount"));
			invoice.setInsertTime(text(cursor, "inserttime"));
			invoice.setNotes(text(cursor, "notes"));
			invoice.setDrawer(text(cursor, "drawer"));
			invoice.setReviewer(text(cursor, "reviewer"));
			invoice.setPayee(text(cursor, "payee"));
			invoice.setNoticeId(text(cursor, "noticeid"));
			invoice.setSigner(text(cursor, "signer"));
			invoice.setSignTime(text(cursor, "signtime"));
			invoice.setCount(cursor.getInt(cursor.getColumnIndex("count")));
			invoice.setExpressStatus(cursor.getInt(cursor.getColumnIndex("expressstatus")));
			invoice.setExpressCompany(text(cursor, "expresscompany"));
			invoice.setExpressNumber(text(cursor, "expressnumber"));
			list.add(invoice);
		}
		cursor.close();
		db.close();
		return list;
	}

	/** 重新开票后：保存（替换）这条开票通知的汇总，状态改为0（等待开票） */
	public static void updateNotice(Context context, InvoiceSummary notice) {
		ContentValues values = new ContentValues();
		values.put("id", notice.getId());
		// Unlike saveSummaries, the owner here comes from AppConfig.getUserId rather than from
		// UserSession.
		values.put("userid", AppConfig.getUserId());
		// status is forced to 0 whatever the summary holds, so after this save querySummaries
		// finds the notice only when status 0 is requested.
		values.put("status", 0);
		values.put("type", notice.getType());
		values.put("date", notice.getDate());
		values.put("code", notice.getCode());
		values.put("number", notice.getNumber());
		values.put("name", notice.getName());
		values.put("tax", notice.getTax());
		values.put("address", notice.getAddress());
		values.put("phone", notice.getPhone());
		values.put("bank", notice.getBank());
		values.put("amount", notice.getAmount());
		values.put("goodscount", notice.getGoodsCount());
		values.put("buyername", notice.getBuyerName());
		values.put("buyertax", notice.getBuyerTax());
		values.put("buyeraddress", notice.getBuyerAddress());
		values.put("buyerbank", notice.getBuyerBank());
		values.put("salertax", notice.getSalerTax());
		values.put("salername", notice.getSalerName());
		values.put("notes", notice.getNotes());
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		// replace deletes any conflicting row and inserts this one, so columns absent from values
		// take their defaults rather than keep their old values.
		db.replace("invoicesummary", null, values);
		db.close();
	}

	/**
	 * Looks up the column by name; getColumnIndex gives -1 for an unknown name, so a misspelt
	 * column fails here at read time.
	 */
	private static String text(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
}
