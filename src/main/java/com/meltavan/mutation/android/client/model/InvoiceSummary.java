/*
 * Serializable holder for one invoice notice summary, so it can be passed between screens in an
 * Intent. It keeps two sets of buyer fields. name, tax, address, phone and bank describe the buyer
 * on the issued invoice, while buyerName, buyerTax, buyerAddress and buyerBank belong to the
 * notice itself. Amounts and dates are text, and callers such as the waiting-list click handler
 * format them for display.
 */
package com.meltavan.mutation.android.client.model;

import java.io.Serializable;

/**
 * 开票通知的汇总（本地invoicesummary表的一行）：通知编号、票种、状态（0待开票，2被拒绝）、购销双方、金额、备注、
 * 货物项数、提交时间，以及开出的发票（日期、代码、号码、购方信息）
 */
public class InvoiceSummary implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Stored without range checking, so any int is accepted.
	 */
	private int type;
	/**
	 * Defaults to 0, so a summary whose status is never set reads as waiting to be issued.
	 */
	private int status;
	private String insertTime;
	private String date;
	private String code;
	private String number;
	private String name;
	private String tax;
	private String address;
	private String phone;
	private String bank;
	private String amount;
	/**
	 * Number of goods lines, stored as a count only; the lines themselves are not held here.
	 */
	private int goodsCount;
	private String buyerName;
	private String buyerTax;
	private String buyerAddress;
	private String buyerBank;
	private String salerTax;
	private String salerName;
	private String notes;

	/** 通知编号 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** 票种（1或2） */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** 开票日期（毫秒数） */
	public String getDate() {
		return date;
	}

	/**
	 * Kept as the millisecond value in text form; turning it into a date is left to the caller.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/** 发票代码 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/** 发票号码 */
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/** 购方名称 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** 购方税号 */
	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	/** 购方地址 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/** 购方电话 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/** 购方开户行及账号 */
	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	/** 金额 */
	public String getAmount() {
		return amount;
	}

	/**
	 * Stored as given; the waiting-notice click handler adds thousands separators when showing it.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/** 货物项数 */
	public int getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	/**
	 * The notice's own buyer name, distinct from getName, which returns the buyer on the issued
	 * invoice.
	 */
	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getBuyerTax() {
		return buyerTax;
	}

	public void setBuyerTax(String buyerTax) {
		this.buyerTax = buyerTax;
	}

	public String getBuyerAddress() {
		return buyerAddress;
	}

	public void setBuyerAddress(String buyerAddress) {
		this.buyerAddress = buyerAddress;
	}

	public String getBuyerBank() {
		return buyerBank;
	}

	public void setBuyerBank(String buyerBank) {
		this.buyerBank = buyerBank;
	}

	/** 销方税号 */
	public String getSalerTax() {
		return salerTax;
	}

	public void setSalerTax(String salerTax) {
		this.salerTax = salerTax;
	}

	/** 销方名称 */
	public String getSalerName() {
		return salerName;
	}

	public void setSalerName(String salerName) {
		this.salerName = salerName;
	}

	/** 备注 */
	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
}
