/*
 * Holds one invoice collection record: seller and buyer names with their pinyin forms and tax
 * codes, a date range, counts, amounts and a list of invoices. The xUtils ORM stores it in the
 * "collect" table, and it is Serializable as well. The key is combineId, reached through getId and
 * setId, while collectid is a separate plain field. The setters for url, both names and both tax
 * codes trim and keep null; every other setter stores its value unchanged.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName Collect
 * 发票归集
 */
@Table(name = "collect")
public class Collect implements Serializable {

	/**
	 * A fixed serialVersionUID lets Collect objects serialized by earlier builds still deserialize
	 * while the field layout stays compatible; changing it makes them fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -5209636313155983496L;
	//归集id
	@Id
	private String combineId;
	/**
	 * collectid is not the table key; getId and setId work on combineId instead.
	 */
	private String collectid;
	
	//归集的人
	private String userid;
	
	private String url;
	
	//状态
	private String status;
	
	//销方名称
	private String sellername;
	/**
	 * The pinyin and first-letter fields are stored untrimmed and are not derived from sellername
	 * here, so callers must keep them in step when the name changes.
	 */
	private String sellernamePinyin;
	//销方名称firstpy
	private String sellernameFirstPy;
	//销方税号
	private String sellertaxcode;
	//购方名称
	private String buyername;
	private String buyernamePinyin;
	//购方名称firstpy
	private String buyernameFirstPy;
	//购方税号
	private String buyertaxcode;

	//归集开始日期
	private String startdate;
	//归集结束日期
	private String enddate;

	//归集数量（每个发票一张计算为1）
	private int filecount;
	
	//归集数量（实际的发票张数）
	private int count;

	//金额
	private String amount;
	//税额
	private String taxamount;

	
	/**
	 * inserttime is a String here, while Bank and Contact keep it as a Date, so its format is
	 * whatever the caller supplies.
	 */
	private String inserttime;
	
	// 一捆发票
	private ArrayList<Invoice> arrInvoices;
	
	/**
	 * Appends to the list held in arrInvoices, which has no initial value, so setArrInvoices must
	 * be given a list first or this call throws NullPointerException.
	 */
	public void Add(Invoice invoice) {
		arrInvoices.add(invoice);
	}

	/**
	 * @return id
	 */
	public String getId() {
		return combineId;
	}

	/**
	 * @param id
	 */
	public void setId(String id) {
		this.combineId = id;
	}

	/**
	 * @return collectid
	 */
	public String getCollectid() {
		return collectid;
	}

	/**
	 * @param collectid
	 */
	public void setCollectid(String collectid) {
		this.collectid = collectid;
	}

	
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url == null ? null : url.trim();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return sellername
	 */
	public String getSellername() {
		return sellername;
	}

	/**
	 * @param sellername
	 */
	public void setSellername(String sellername) {
		this.sellername = sellername == null ? null : sellername.trim();
	}
	/**
	 * @return buyername
	 */
	public String getBuyername() {
		return buyername;
	}

	/**
	 * @param buyername
	 */
	public void setBuyername(String buyername) {
		this.buyername = buyername == null ? null : buyername.trim();
	}

	/**
	 * @return sellertaxcode
	 */
	public String getSellertaxcode() {
		return sellertaxcode;
	}

	/**
	 * @param sellertaxcode
	 */
	public void setSellertaxcode(String sellertaxcode) {
		this.sellertaxcode = sellertaxcode == null ? null : sellertaxcode
				.trim();
	}

	/**
	 * @return buyertaxcode
	 */
	public String getBuyertaxcode() {
		return buyertaxcode;
	}

	/**
	 * @param buyertaxcode
	 */
	public void setBuyertaxcode(String buyertaxcode) {
		this.buyertaxcode = buyertaxcode == null ? null : buyertaxcode.trim();
	}

	/**
	 * @return amount
	 */
	public String getAmount() {
		// amount and taxamount are kept as text without trimming or parsing, so any sum over them
		// needs conversion by the caller.
		return amount;
	}

	/**
	 * @param amount
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * @return taxamount
	 */
	public String getTaxamount() {
		return taxamount;
	}

	/**
	 * @param taxamount
	 */
	public void setTaxamount(String taxamount) {
		this.taxamount = taxamount;
	}

	
	/**
	 * @return inserttime
	 */
	public String getInserttime() {
		return inserttime;
	}

	/**
	 * @param inserttime
	 */
	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}
	
	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	
	public int getFilecount() {
		return filecount;
	}

	public void setFilecount(int filecount) {
		this.filecount = filecount;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this Collect.
	 */
	public ArrayList<Invoice> getArrInvoices() {
		return arrInvoices;
	}

	public void setArrInvoices(ArrayList<Invoice> arrInvoices) {
		this.arrInvoices = arrInvoices;
	}

	public String getSellernamePinyin() {
		return sellernamePinyin;
	}

	public void setSellernamePinyin(String sellernamePinyin) {
		this.sellernamePinyin = sellernamePinyin;
	}

	public String getSellernameFirstPy() {
		return sellernameFirstPy;
	}

	public void setSellernameFirstPy(String sellernameFirstPy) {
		this.sellernameFirstPy = sellernameFirstPy;
	}

	public String getBuyernamePinyin() {
		return buyernamePinyin;
	}

	public void setBuyernamePinyin(String buyernamePinyin) {
		this.buyernamePinyin = buyernamePinyin;
	}

	public String getBuyernameFirstPy() {
		return buyernameFirstPy;
	}

	public void setBuyernameFirstPy(String buyernameFirstPy) {
		this.buyernameFirstPy = buyernameFirstPy;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	
	

}
