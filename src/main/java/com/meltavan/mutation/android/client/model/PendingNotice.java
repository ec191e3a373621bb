/*
 * Serializable value holder for one pending invoice request. PendingNoticeParser fills it one
 * field at a time. All fields are plain strings with no validation, and each stays null until it
 * is set.
 */
package com.meltavan.mutation.android.client.model;

import java.io.Serializable;

/**
 * 待开票通知：购方请本企业开票的请求（epId为其编号，发送通知时带上），含购方名称、税号、地址电话、开户行及账号和备注
 */
public class PendingNotice implements Serializable {
	private static final long serialVersionUID = 1L;

	private String epId;
	private String buyerName;
	private String buyerTax;
	/**
	 * Address and phone share one string, matching the single buyeraddressphone key that the
	 * parser reads.
	 */
	private String buyerAddress;
	/**
	 * Bank name and account share one string, matching the parser's buyerbankaccount key.
	 */
	private String buyerBank;
	private String notes;

	public String getEpId() {
		return epId;
	}

	public void setEpId(String epId) {
		this.epId = epId;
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

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
