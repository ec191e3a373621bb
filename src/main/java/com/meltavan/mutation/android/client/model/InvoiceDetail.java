/*
 * Extends Invoice with camel-case setters that forward to the inherited lowercase ones. It adds
 * its own fields for the notice id, signing, express tracking and goods-line data. Rows from the
 * local invoice table fill it through these setters. The forwarders add no state, so reading those
 * values back goes through Invoice's getters. The goods-line fields are separate from the
 * inherited invoice fields, so one object serves either use.
 */
package com.meltavan.mutation.android.client.model;

import com.meltavan.mutation.android.business.entity.Invoice;

/**
 * 一张发票（本地invoice表的一行）：发票的全部字段，另加开票通知、签收和快递信息。
 * 它就是一张Invoice，所以可以作为"invoice"传给发票详情页。作为货物清单的一行时，只用名称、规格型号
 * （specication）、条码、单位、数量（quantity，文本）、单价和金额。
 */
public class InvoiceDetail extends Invoice {
	private static final long serialVersionUID = 1L;

	/**
	 * Id of the invoice notice this invoice came from. Like signer and signTime, it matches a
	 * column of the invoice table.
	 */
	private String noticeId;
	private String signer;
	private String signTime;
	/** 0 未绑定快递，1 已绑定 */
	private int expressStatus;
	private String expressCompany;
	private String expressNumber;
	/**
	 * Goods-line name, held here and kept separate from the buyer and seller names of the invoice.
	 */
	private String name;
	private String specication;
	private String barcode;
	private String unit;
	private String quantity;
	/**
	 * Goods-line unit price, kept as text like the quantity.
	 */
	private String price;

	/**
	 * The combined invoice-and-user key becomes the inherited id. The bare invoice id is set
	 * separately through setInvoiceId.
	 */
	public void setCombineId(String combineId) {
		setId(combineId);
	}

	/**
	 * Same value as the inherited getInvoiceid, under a camel-case name.
	 */
	public String getInvoiceId() {
		return getInvoiceid();
	}

	public void setInvoiceId(String invoiceId) {
		setInvoiceid(invoiceId);
	}

	public void setTypeCode(String typeCode) {
		setTypecode(typeCode);
	}

	public void setBuyerName(String buyerName) {
		setBuyername(buyerName);
	}

	public void setBuyerNamePinyin(String pinyin) {
		setBuyernamePinyin(pinyin);
	}

	public void setBuyerNameFirstPy(String firstPy) {
		setBuyernameFirstPy(firstPy);
	}

	public void setBuyerTaxCode(String taxCode) {
		setBuyertaxcode(taxCode);
	}

	public void setBuyerAddressPhone(String addressPhone) {
		setBuyeraddressphone(addressPhone);
	}

	public void setBuyerBankAccount(String bankAccount) {
		setBuyerbankaccount(bankAccount);
	}

	public void setSellerName(String sellerName) {
		setSellername(sellerName);
	}

	public void setSellerNamePinyin(String pinyin) {
		setSellernamePinyin(pinyin);
	}

	public void setSellerNameFirstPy(String firstPy) {
		setSellernameFirstPy(firstPy);
	}

	public void setSellerTaxCode(String taxCode) {
		setSellertaxcode(taxCode);
	}

	public void setSellerAddressPhone(String addressPhone) {
		setSelleraddressphone(addressPhone);
	}

	public void setSellerBankAccount(String bankAccount) {
		setSellerbankaccount(bankAccount);
	}

	public void setCreateDate(String createDate) {
		setCreatedate(createDate);
	}

	public void setTaxAmount(String taxAmount) {
		setTaxamount(taxAmount);
	}

	public void setInsertTime(String insertTime) {
		setInserttime(insertTime);
	}

	public void setUserId(String userId) {
		setUserid(userId);
	}

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getSigner() {
		return signer;
	}

	public void setSigner(String signer) {
		this.signer = signer;
	}

	public String getSignTime() {
		return signTime;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public int getExpressStatus() {
		return expressStatus;
	}

	/**
	 * The default of 0 means a newly built detail counts as not bound to any express until the
	 * status is set.
	 */
	public void setExpressStatus(int expressStatus) {
		this.expressStatus = expressStatus;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpecication() {
		return specication;
	}

	public void setSpecication(String specication) {
		this.specication = specication;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/** 货物数量（文本） */
	public String getQuantity() {
		return quantity;
	}

	/**
	 * Fills the quantity field read back by getQuantity; the value passed in is kept as text.
	 */
	public void setCount(String quantity) {
		this.quantity = quantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
