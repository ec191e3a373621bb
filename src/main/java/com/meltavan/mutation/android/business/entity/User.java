/*
 * Maps one row of the user table through the xUtils annotations. Sex, age and status are boxed
 * Shorts, so a field the server left out stays null rather than becoming zero. The enterprise
 * relation rides along in a transient field and is filled from its own table.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 登录用户，登录时由服务端返回，存于"user"表。关联企业不是本表的列，单独存于关联表。
 */
@Table(name = "user")
public class User {
	@Id
	private String id;

	private String name;

	/**
	 * Short rather than short, so an unknown value stays null and does not turn into 0.
	 */
	private Short sex;

	private String phone;

	private Short age;

	private Short status;

	private Date inserttime;

	private String notes;

	/**
	 * Declared transient, so Java serialization skips it. It is set from outside through
	 * setRelationuserenterprise and stays null until then.
	 */
	private transient RelationUserEnterprise relationuserenterprise;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(Short sex) {
		this.sex = sex;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAge(Short age) {
		this.age = age;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public void setInserttime(Date inserttime) {
		this.inserttime = inserttime;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public RelationUserEnterprise getRelationuserenterprise() {
		return relationuserenterprise;
	}

	public void setRelationuserenterprise(RelationUserEnterprise relationuserenterprise) {
		this.relationuserenterprise = relationuserenterprise;
	}
}
