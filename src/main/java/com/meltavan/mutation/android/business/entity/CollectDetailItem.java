/*
 * Holds one line item of an invoice, with product, model, unit, quantity, prices, tax rate and tax
 * paid all as strings, linked to its invoice through invoiceid. It is Serializable, and toString
 * prints every field for logging.
 */
package com.meltavan.mutation.android.business.entity;

import java.io.Serializable;

/**
 * @ClassName CollectDetailItem 
 */
public class CollectDetailItem implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps items serialized by earlier builds readable while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -8074810131908027326L;

	//id
	private String id;
	
	//主表id
	private String invoiceid;

	private String productname;

	private String models;

	private String unit;

	/**
	 * Quantity, unit price, price and tax rate are text, so arithmetic such as count times
	 * unitprice needs parsing first: "2" and "3.50" give 7.00 only after conversion.
	 */
	private String count;

	private String unitprice;

	private String price;

	private String taxrate;

	private String taxpaid;

	private String inserttime;

	// 发票标签的内容顺序
	private String displayorder;

	
	/**
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * @return invoiceid
	 */
	public String getInvoiceid() {
		return invoiceid;
	}

	/**
	 * @param invoiceid
	 */
	public void setInvoiceid(String invoiceid) {
		// invoiceid is stored as given and not checked against any invoice, so the link holds only
		// if callers set it correctly.
		this.invoiceid = invoiceid;
	}

	/**
	 * @return productname
	 */
	public String getProductname() {
		return productname;
	}

	/**
	 * @param productname
	 */
	public void setProductname(String productname) {
		this.productname = productname;
	}

	/**
	 * @return models
	 */
	public String getModels() {
		return models;
	}

	/**
	 * @param models
	 */
	public void setModels(String models) {
		this.models = models;
	}

	/**
	 * @return unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return count
	 */
	public String getCount() {
		return count;
	}

	/**
	 * @param count
	 */
	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * @return unitprice
	 */
	public String getUnitprice() {
		return unitprice;
	}

	/**
	 * @param unitprice
	 */
	public void setUnitprice(String unitprice) {
		this.unitprice = unitprice;
	}

	/**
	 * @return price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return taxrate
	 */
	public String getTaxrate() {
		return taxrate;
	}

	/**
	 * @param taxrate
	 */
	public void setTaxrate(String taxrate) {
		this.taxrate = taxrate;
	}

	/**
	 * @return taxpaid
	 */
	public String getTaxpaid() {
		return taxpaid;
	}

	/**
	 * @param taxpaid
	 */
	public void setTaxpaid(String taxpaid) {
		this.taxpaid = taxpaid;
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

	/**
	 * @return displayorder
	 */
	public String getDisplayorder() {
		// displayorder is text, so sorting items by it compares characters: "10" comes before "2"
		// unless the value is parsed as a number.
		return displayorder;
	}

	/**
	 * @param displayorder
	 */
	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}

	@Override
	public String toString() {
		// Concatenates every field in declaration order; null fields print as the word null, for
		// example "CollectDetailItem [id=null, invoiceid=...".
		return "CollectDetailItem [id=" + id + ", invoiceid=" + invoiceid
				+ ", productname=" + productname + ", models=" + models
				+ ", unit=" + unit + ", count=" + count + ", unitprice="
				+ unitprice + ", price=" + price + ", taxrate=" + taxrate
				+ ", taxpaid=" + taxpaid + ", inserttime=" + inserttime
				+ ", displayorder=" + displayorder + "]";
	}
	
}
