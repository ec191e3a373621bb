package com.meltavan.mutation.android.client.model;

import java.io.Serializable;

/**
 * 一条开票通知的概要（本地invoicesummary表的一行）：购方、销方、金额、发票种类和状态。
 * 状态0为待开票，2为被拒绝。
 */
public class InvoiceSummary implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/** 1 普票，2 专票 */
	private int type;
	private int status;
	private String buyerName;
	private String buyerTax;
	private String salerName;
	private String salerTax;
	private String amount;
	private String notes;
	private String insertTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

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

	public String getSalerName() {
		return salerName;
	}

	public void setSalerName(String salerName) {
		this.salerName = salerName;
	}

	public String getSalerTax() {
		return salerTax;
	}

	public void setSalerTax(String salerTax) {
		this.salerTax = salerTax;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
}
