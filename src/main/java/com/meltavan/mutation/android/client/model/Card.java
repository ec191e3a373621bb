/*
 * Serializable value holder for one business card, so it can travel in an Intent extra or Bundle.
 * It does no checking or formatting of its own.
 */
package com.meltavan.mutation.android.client.model;

import java.io.Serializable;

/**
 * 名片夹里的一张名片：别人发给我的企业名片（企业名称、发送人、电话、留言），
 * sortLetter为企业名称拼音的首字母（A-Z，其他为"#"）
 */
public class Card implements Serializable {
	/**
	 * Fixed at 1, so a card serialized by one build is read by another as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String cardId;
	private String company;
	private String sender;
	private String phone;
	private String message;
	private String sortLetter;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
}
