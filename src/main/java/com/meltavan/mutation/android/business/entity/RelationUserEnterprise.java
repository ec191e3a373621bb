/*
 * Maps one row of the r_user_enterprise table, joining a user id to an enterprise name, tax code,
 * department and post. The row stands apart from the user table, and User keeps it only in its
 * transient field. userid has a setter but no getter, so the record cannot report which user it
 * belongs to.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 用户与所属企业的关联：企业名称、部门、职务和企业税号，按userid查询。
 */
@Table(name = "r_user_enterprise")
public class RelationUserEnterprise {
	@Id
	private String id;

	/**
	 * This is the lookup key for the row and the only link back to User; it is write-only in this
	 * class.
	 */
	private String userid;

	private String department;

	private String post;

	private String enterprisename;

	/**
	 * The tax code is kept as text, so any leading zeros or letters in it survive.
	 */
	private String taxcode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getEnterprisename() {
		return enterprisename;
	}

	public void setEnterprisename(String enterprisename) {
		this.enterprisename = enterprisename;
	}

	public String getTaxcode() {
		return taxcode;
	}

	public void setTaxcode(String taxcode) {
		this.taxcode = taxcode;
	}
}
