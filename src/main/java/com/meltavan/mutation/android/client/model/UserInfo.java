/*
 * Serializable holder for the signed-in user's personal profile and the company's invoicing
 * details. Every field starts null and is set on its own, and nothing here keeps the personal and
 * company fields consistent with each other.
 */
package com.meltavan.mutation.android.client.model;

import java.io.Serializable;

/**
 * 当前用户的资料：个人信息（姓名、昵称、性别、电话、邮箱、地址、行业、部门、职务）
 * 和所在企业的开票信息（企业名称、税号、地址电话、开户行及账号）。性别0为男，其他为女。
 * 税号也用作查询本企业信息的查询号。
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Id of the user, kept apart from name and nickname, which are display values.
	 */
	private String userId;
	private String name;
	private String nickname;
	/**
	 * A boxed Short, so it can be null when no sex is set. Unboxing a null value, for example when
	 * comparing it with 0, throws NullPointerException, so callers must check for null first.
	 */
	private Short sex;
	private String phone;
	private String email;
	/**
	 * The personal address, separate from the company's companyAddress and addressPhone.
	 */
	private String address;
	private String industry;
	private String department;
	private String post;
	/**
	 * Company name. Together with taxCode, addressPhone and bankAccount it forms the company's
	 * invoicing block.
	 */
	private String company;
	private String taxCode;
	/**
	 * Company address and phone in one combined string, distinct from companyAddress, which holds
	 * the address alone.
	 */
	private String addressPhone;
	/**
	 * Bank name and account number in one combined string.
	 */
	private String bankAccount;
	/**
	 * Company address alone, with no phone number.
	 */
	private String companyAddress;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public Short getSex() {
		return sex;
	}

	public void setSex(Short sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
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

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	public String getAddressPhone() {
		return addressPhone;
	}

	public void setAddressPhone(String addressPhone) {
		this.addressPhone = addressPhone;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}
}
