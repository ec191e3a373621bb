/*
 * Holds one contact record mapped by the xUtils ORM to the "contact" table. The key is phone, not
 * contactid, and setPhone trims it, so " 123 " and "123" name the same row. Name and notes are
 * trimmed too; the other setters store values unchanged.
 */
package com.meltavan.mutation.android.business.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

@Table(name = "contact")
public class Contact {

	/**
	 * contactid is a plain Long and not the key, so two contacts with different contactid but the
	 * same phone share one row.
	 */
	private Long contactid;
	private String name;
	/**
	 * sex and age are boxed Short so they can be null when unknown, whereas status and photoid are
	 * primitives and default to 0.
	 */
	private Short sex;
	private String company;
	private Short age;
	@Id
	private String phone;
	private String email;
	private String notes;
	private int status;
	private Date inserttime;
	private long photoid;
	private String sortLetters;
	
	
	public Short getAge() {
		return age;
	}
	public String getCompany() {
		return company;
	}
	public Long getContactid() {
		return contactid;
	}
	public String getEmail() {
		return email;
	}
	public Date getInserttime() {
		return inserttime;
	}
	public String getName() {
		return name;
	}
	public String getNotes() {
		return notes;
	}
	public String getPhone() {
		return phone;
	}
	public long getPhotoid() {
		return photoid;
	}
	public Short getSex() {
		return sex;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public int getStatus() {
		return status;
	}
	public void setAge(Short age) {
		this.age = age;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setContactid(Long contactid) {
		this.contactid = contactid;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setInserttime(Date inserttime) {
		this.inserttime = inserttime;
	}
	public void setName(String name) {
		this.name = name == null ? null : name.trim();
	}
	public void setNotes(String notes) {
		this.notes = notes == null ? null : notes.trim();
	}
	public void setPhone(String phone) {
		this.phone = phone == null ? null : phone.trim();
	}
	public void setPhotoid(long photoid) {
		this.photoid = photoid;
	}
	public void setSex(Short sex) {
		this.sex = sex;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
