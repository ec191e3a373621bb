/*
 * One invoice line, which xUtils maps to the "invoicedetail" table with a String key. Quantity,
 * prices and tax paid are kept as text, while taxrate and displayorder are primitive ints that
 * default to 0. The product name, unit, model and count setters trim whitespace and keep null; the
 * price fields are stored as given.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "invoicedetail")
public class InvoiceDetail implements Serializable{
	@Id
    private String id;

    /**
     * Holds the owning invoice's invoiceid as text. Nothing in this class checks that such an
     * invoice exists.
     */
    private String invoiceid;

    private String productname;

    private String unit;
    
    private String unitprice;

    private String count;

    private String price;

    private String models;

    /**
     * An int, so a fractional rate cannot be stored in this field.
     */
    private int taxrate;

    private String taxpaid;

    /**
     * Never assigned automatically, so lines left unset all share the default 0.
     */
    private int displayorder;

    private String inserttime;

    public String getCount() {
		return count;
	}

	public int getDisplayorder() {
		return displayorder;
	}

	public String getId() {
		return id;
	}
	
	public String getInserttime() {
		return inserttime;
	}
    public String getInvoiceid() {
		return invoiceid;
	}
	public String getModels() {
		return models;
	}
	public String getPrice() {
		return price;
	}

	public String getProductname() {
		return productname;
	}
	
	public String getTaxpaid() {
		return taxpaid;
	}

	public int getTaxrate() {
		return taxrate;
	}
	
	public String getUnit() {
		return unit;
	}
	public String getUnitprice() {
		return unitprice;
	}
	
	public void setCount(String count) {
		// Count is trimmed like the name fields, but unitprice, price and taxpaid are not, so a
		// padded price string keeps its spaces.
		this.count = count == null ? null : count.trim();
	}
	
	public void setDisplayorder(int displayorder) {
		this.displayorder = displayorder;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}

	public void setInvoiceid(String invoiceid) {
		this.invoiceid = invoiceid;
	}
	public void setModels(String models) {
		this.models = models == null ? null : models.trim();
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductname(String productname) {
		this.productname = productname == null ? null : productname.trim();
	}
	public void setTaxpaid(String taxpaid) {
		this.taxpaid = taxpaid;
	}
	
	public void setTaxrate(int taxrate) {
		this.taxrate = taxrate;
	}
	
	public void setUnit(String unit) {
		this.unit = unit == null ? null : unit.trim();
	}
	
	public void setUnitprice(String unitprice) {
		this.unitprice = unitprice;
	}
	
	
    
}
