/*
 * One notice row, which xUtils maps to the "noticedetail" table, keyed by a boxed Long id and
 * carrying a Long noticeid. Product name, unit, model and count are trimmed with null kept as
 * null. Unit price, price and insert time are stored as given.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "noticedetail")
public class NoticeDetail implements Serializable{
    @Id
	private Long id;

    /**
     * Stored as given. Nothing in this class checks it against any Notice.
     */
    private Long noticeid;

    private String productname;

    private String unit;

    private String unitprice;

    private String count;

    private String price;

    private String models;

    private String inserttime;

    public String getCount() {
		return count;
	}
    public Long getId() {
		return id;
	}
    public String getInserttime() {
		return inserttime;
	}
    public String getModels() {
		return models;
	}
    public Long getNoticeid() {
		return noticeid;
	}
    public String getPrice() {
		return price;
	}
	public String getProductname() {
		return productname;
	}
	public String getUnit() {
		return unit;
	}
	public String getUnitprice() {
		return unitprice;
	}
	public void setCount(String count) {
		this.count = count == null ? null : count.trim();;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}
	public void setModels(String models) {
		this.models = models == null ? null : models.trim();;
	}
	public void setNoticeid(Long noticeid) {
		this.noticeid = noticeid;
	}
	public void setPrice(String price) {
		// Price and unit price are kept as untrimmed text, so " 5 " keeps its spaces.
		this.price = price;
	}
	public void setProductname(String productname) {
		this.productname = productname == null ? null : productname.trim();;
	}
	public void setUnit(String unit) {
		this.unit = unit == null ? null : unit.trim();;
	}
	public void setUnitprice(String unitprice) {
		this.unitprice = unitprice;
	}
    
}
