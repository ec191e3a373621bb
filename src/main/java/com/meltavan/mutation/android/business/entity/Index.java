/*
 * Plain bean that xUtils maps to the "indexes" table, keyed by a String id. Every field, including
 * the insert time and the total price, is a String stored exactly as passed. Unlike the other
 * entities' setters, none of these trims or treats null specially.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "indexes")
public class Index {
	@Id
	private String id;
	
	private String contentId;
	
	private String type;
	
	private String inserttime;
	
	private String userid;
	
	private String buyer;

	private String saler;
	
	/**
	 * Kept as text, so any arithmetic or numeric ordering by price needs the caller to parse it
	 * first.
	 */
	private String totalPrice;
	
	public String getBuyer() {
		return buyer;
	}
	public String getContentId() {
		return contentId;
	}
	public String getId() {
		return id;
	}
	public String getInserttime() {
		return inserttime;
	}
	public String getSaler() {
		return saler;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public String getType() {
		return type;
	}
	public String getUserid() {
		return userid;
	}
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}
	public void setSaler(String saler) {
		this.saler = saler;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
}
