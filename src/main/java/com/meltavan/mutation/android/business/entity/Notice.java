/*
 * One notice, which xUtils maps to the "notice" table under a String id, plus an in-memory list of
 * NoticeDetail rows. As in Invoice, the list field starts as null, so setArrNoticeDetails must
 * supply a list before Add is called. itemcount is set separately from the list. Most text setters
 * trim and keep null, while ids, times and pinyin fields are stored as given. Being Serializable
 * lets a notice and its rows travel as one object.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

@Table(name = "notice")
public class Notice implements Serializable{
	/**
	 * Fixed so that serialized notices stay readable across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -4960198515096130613L;

	@Id
    private String id;
	/**
	 * 通知单号码
	 */
    private Long snid;
    /**
     * 发票种类
     */
    private int invoicekind;
    /**
     * 状态
     */
    private int status;

    /**
     * 购方名称
     */
    private String buyername;
    /**
     * The pinyin forms of buyername are stored untrimmed and are not derived from the name here,
     * so setBuyername does not refresh them.
     */
    private String buyernameFirstPy;
    private String buyernamePinyin;
    /**
     * 购方税号
     */
    private String buyertaxcode;

    /**
     * 购方地址、电话
     */
    private String buyeraddressphone;

    /**
     * 购方银行、账户
     */
    private String buyerbankaccount;
    
    /**
     * 购方银行名称
     */
    private String buyerbankname;

    /**
     * 销方名称
     */
    private String sellername;

    /**
     * 销方税号
     */
    private String sellertaxcode;
    
    /**
     * 金额
     */
    private String amount;

    /**
     * 录入时间
     */
    private String inserttime;

    /**
     * 备注
     */
    private String notes;

    /**
     * 用户编码
     */
    private String userid;
    
    /**
     * Not derived from arrNoticeDetails, and Add leaves it unchanged, so callers must keep the two
     * consistent.
     */
    private int itemcount;
    /**
     * Starts as null. When a notice is serialized, this list and all its rows go with it.
     */
    private ArrayList<NoticeDetail> arrNoticeDetails;
    

    /**
     * Appends the row to the list set earlier, without changing itemcount or the row's noticeid.
     */
    public void Add(NoticeDetail noticeDetail) {
    	arrNoticeDetails.add(noticeDetail);
    }
    public String getAmount() {
		return amount;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<NoticeDetail> getArrNoticeDetails() {
		return arrNoticeDetails;
	}

	public String getBuyeraddressphone() {
		return buyeraddressphone;
	}

	public String getBuyerbankaccount() {
		return buyerbankaccount;
	}
	
	public String getBuyerbankname() {
		return buyerbankname;
	}


	public String getBuyername() {
		return buyername;
	}
	
	public String getBuyernameFirstPy() {
		return buyernameFirstPy;
	}
	public String getBuyernamePinyin() {
		return buyernamePinyin;
	}


	public String getBuyertaxcode() {
		return buyertaxcode;
	}

	public String getId() {
		return id;
	}

	public String getInserttime() {
		return inserttime;
	}

	public int getInvoicekind() {
		return invoicekind;
	}
	
	public int getItemcount() {
		return itemcount;
	}
	public String getNotes() {
		return notes;
	}
	
	public String getSellername() {
		return sellername;
	}

	public String getSellertaxcode() {
		return sellertaxcode;
	}

	/**
	 * snid is a boxed Long kept apart from the String id, so either can be set while the other is
	 * null.
	 */
	public Long getSnid() {
		return snid;
	}

	public int getStatus() {
		return status;
	}

	public String getUserid() {
		return userid;
	}

	public void setAmount(String amount) {
		// Unlike Invoice.setAmount, this trims the amount, so " 100.00 " is stored as "100.00";
		// null stays null.
		this.amount = amount == null ? null : amount.trim();
	}

	public void setArrNoticeDetails(ArrayList<NoticeDetail> arrNoticeDetails) {
		this.arrNoticeDetails = arrNoticeDetails;
	}

	public void setBuyeraddressphone(String buyeraddressphone) {
		this.buyeraddressphone = buyeraddressphone == null ? null : buyeraddressphone.trim();
	}

	public void setBuyerbankaccount(String buyerbankaccount) {
		this.buyerbankaccount = buyerbankaccount == null ? null : buyerbankaccount.trim();
	}

	public void setBuyerbankname(String buyerbankname) {
		this.buyerbankname = buyerbankname == null ? null : buyerbankname.trim();
	}

	public void setBuyername(String buyername) {
		this.buyername = buyername == null ? null : buyername.trim();
	}

	public void setBuyernameFirstPy(String buyernameFirstPy) {
		this.buyernameFirstPy = buyernameFirstPy;
	}

	public void setBuyernamePinyin(String buyernamePinyin) {
		this.buyernamePinyin = buyernamePinyin;
	}

	public void setBuyertaxcode(String buyertaxcode) {
		this.buyertaxcode = buyertaxcode == null ? null : buyertaxcode.trim();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}

	public void setInvoicekind(int invoicekind) {
		this.invoicekind = invoicekind;
	}

	public void setItemcount(int itemcount) {
		this.itemcount = itemcount;
	}

	public void setNotes(String notes) {
		this.notes = notes == null ? null : notes.trim();
	}


	public void setSellername(String sellername) {
		this.sellername = sellername == null ? null : sellername.trim();
	}

	public void setSellertaxcode(String sellertaxcode) {
		this.sellertaxcode = sellertaxcode == null ? null : sellertaxcode.trim();
	}

	public void setSnid(Long snid) {
		this.snid = snid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
