/*
 * Holds the full header of one invoice in a collection: issuer roles, seller and buyer identity
 * and contact details, amounts and a list of line items. Unlike Collect it carries no ORM
 * annotations and is not Serializable, and every setter stores its argument unchanged, with no
 * trimming or null handling.
 */
package com.meltavan.mutation.android.business.entity;

import java.util.List;

public class CollectDetail {
    private String id;
    
    private String code;

    private String drawer;

    private String reviewer;

    private String payee;

    private String sellername;

    private String sellertaxcode;

    private String selleraddressphone;

    private String sellerbankaccount;

    private String buyername;

    private String buyertaxcode;

    private String buyeraddressphone;

    private String buyerbankaccount;

    /**
     * amount and taxamount are strings, so "100.00" and "100" are different values when compared
     * as text.
     */
    private String amount;

    private String kind;

    private String createdate;

    private String typecode;

    private String taxamount;

    /**
     * count is a String here, while Collect keeps its counts as int, so copying between them needs
     * Integer.parseInt or String.valueOf.
     */
    private String count;

    private String inserttime;

    private String notes;
    
    /**
     * Line items stay null until setArrCollectDetailItem is called; code reading them must handle
     * null.
     */
    private List<CollectDetailItem> arrCollectDetailItem;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDrawer() {
		return drawer;
	}

	public void setDrawer(String drawer) {
		this.drawer = drawer;
	}

	public String getReviewer() {
		return reviewer;
	}

	public void setReviewer(String reviewer) {
		this.reviewer = reviewer;
	}

	public String getPayee() {
		return payee;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	public String getSellername() {
		return sellername;
	}

	/**
	 * Stores the name as given, whereas Collect.setSellername trims, so a padded name here differs
	 * from its trimmed copy in a Collect.
	 */
	public void setSellername(String sellername) {
		this.sellername = sellername;
	}

	public String getSellertaxcode() {
		return sellertaxcode;
	}

	public void setSellertaxcode(String sellertaxcode) {
		this.sellertaxcode = sellertaxcode;
	}

	public String getSelleraddressphone() {
		return selleraddressphone;
	}

	public void setSelleraddressphone(String selleraddressphone) {
		this.selleraddressphone = selleraddressphone;
	}

	public String getSellerbankaccount() {
		return sellerbankaccount;
	}

	public void setSellerbankaccount(String sellerbankaccount) {
		this.sellerbankaccount = sellerbankaccount;
	}

	public String getBuyername() {
		return buyername;
	}

	public void setBuyername(String buyername) {
		this.buyername = buyername;
	}

	public String getBuyertaxcode() {
		return buyertaxcode;
	}

	public void setBuyertaxcode(String buyertaxcode) {
		this.buyertaxcode = buyertaxcode;
	}

	public String getBuyeraddressphone() {
		return buyeraddressphone;
	}

	public void setBuyeraddressphone(String buyeraddressphone) {
		this.buyeraddressphone = buyeraddressphone;
	}

	public String getBuyerbankaccount() {
		return buyerbankaccount;
	}

	public void setBuyerbankaccount(String buyerbankaccount) {
		this.buyerbankaccount = buyerbankaccount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getCreatedate() {
		return createdate;
	}

	/**
	 * createdate and inserttime are plain strings; their date format is set by whoever fills them.
	 */
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getTaxamount() {
		return taxamount;
	}

	public void setTaxamount(String taxamount) {
		this.taxamount = taxamount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getInserttime() {
		return inserttime;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * Returns the list itself rather than a copy, so adding or removing items through it changes
	 * this object.
	 */
	public List<CollectDetailItem> getArrCollectDetailItem() {
		return arrCollectDetailItem;
	}

	public void setArrCollectDetailItem(List<CollectDetailItem> arrCollectDetailItem) {
		this.arrCollectDetailItem = arrCollectDetailItem;
	}
}
