/*
 * Serializable holder for one goods line of an invoice notice. Every field, including quantity,
 * unit price and amount, is kept as text exactly as set, with no parsing or checks, so callers
 * format any numbers themselves.
 */
package com.meltavan.mutation.android.client.model;

import java.io.Serializable;

/**
 * 服务端开票通知里的一项货物：名称、规格型号、单位、数量、单价、金额
 */
public class NoticeProduct implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable across builds as long as the
	 * fields are compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String models;
	private String unit;
	/**
	 * The quantity is a String, not a number, so null or non-numeric text passes through
	 * unchanged.
	 */
	private String count;
	private String unitPrice;
	private String price;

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

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	/** 金额 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
