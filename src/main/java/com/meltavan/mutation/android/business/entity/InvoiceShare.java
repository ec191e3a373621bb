/*
 * Maps one row of the invoiceshare table through the xUtils annotations, tying an invoice id and
 * the sending user's id to the recipient and the send time. Only sharetime and username can be
 * read back here; the other fields are write-only through their setters.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 发票的发送记录：发给谁（username为接收方手机号）、何时（sharetime为毫秒时间戳文本）。
 */
@Table(name = "invoiceshare")
public class InvoiceShare {
	/**
	 * The xUtils primary key is a String, so the caller fills it through setId before saving.
	 */
	@Id
	private String id;

	private String sharetime;

	private String userid;

	private String username;

	private String invoiceid;

	public void setId(String id) {
		this.id = id;
	}

	public String getSharetime() {
		return sharetime;
	}

	public void setSharetime(String sharetime) {
		this.sharetime = sharetime;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setInvoiceid(String invoiceid) {
		this.invoiceid = invoiceid;
	}
}
