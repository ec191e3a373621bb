package com.meltavan.mutation.android.business.entity;

import java.io.Serializable;

/**
 * @ClassName CollectSummary 
 */

public class CollectSummary implements Serializable{
	

	
	/**
	 * Keep this value fixed so serialized summaries stay readable.
	 */
	private static final long serialVersionUID = 7893963566887344541L;
	//id
    private String id;
    //归集id
    private String collectid;
    //种类
    private int kind;
    //发票张数
    private String invoiceCount;
    //金额
    private String amount ;
    //税率
    private String taxrate ;
    //税额
    private String taxamount ;
     
    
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
	/**
	 * @return kind
	 */
	public int getKind() {
		return kind;
	}
	/**
	 * @param kind
	 */
	public void setKind(int kind) {
		this.kind = kind;
	}
	/**
	 * @return amount
	 */
	public String getAmount() {
		return amount;
	}
	/**
	 * @param amount
	 */
	public void setAmount(String amount) {
		this.amount = amount;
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
	public String getInvoiceCount() {
		return invoiceCount;
	}
	public void setInvoiceCount(String invoiceCount) {
		this.invoiceCount = invoiceCount;
	}
	
	
}
