/*
 * Stores one per-user setting as an identifier paired with a text value, mapped by the xUtils ORM
 * to the "config" table with id as the key.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "config")
public class Config {
	/**
	 * id is a boxed Long, so it can stay null on a Config that has not been given a key yet.
	 */
	@Id
    private Long id;
    private String userid;
    private String identifier;
    private String value;
    
    
	/**
	 * @return id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return userid
	 */
	public String getUserid() {
		return userid;
	}
	/**
	 * @param userid
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * @return identifier
	 */
	public String getIdentifier() {
		return identifier;
	}
	/**
	 * @param identifier 
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	/**
	 * @return value
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value 
	 */
	public void setValue(String value) {
		this.value = value;
	}
    
    
}
