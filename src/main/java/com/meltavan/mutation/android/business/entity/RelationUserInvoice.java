/*
 * Maps one row of the r_user_invoice table for the xUtils database layer, pairing an invoice id
 * with a user id under its own primary key id.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "r_user_invoice")
public class RelationUserInvoice {
	@Id
	private String id;
	
	private String invoiceid;
	
	private String userid;
	
	public String getId() {
		return id;
	}
	
	public String getInvoiceid() {
		return invoiceid;
	}
	
	public String getUserid() {
		return userid;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setInvoiceid(String invoiceid) {
		this.invoiceid = invoiceid;
	}
	
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
