/*
 * Stores a goods line exactly as text. Count, price and totalPrice are strings, so no arithmetic
 * or rounding happens here, and callers parse them when they need numbers.
 */
package com.meltavan.mutation.android.client.model;

import java.io.Serializable;

/**
 * 开票通知的一项货物或应税劳务：名称、数量、单价（price）、金额（totalPrice）、规格型号、单位，
 * 以及列表编辑时的选中状态
 */
public class GoodsItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String count;
	private String price;
	private String totalPrice;
	private String model;
	private String unit;
	private String taxRate;
	/**
	 * False by default, so items from the no-argument constructor start unselected.
	 */
	private boolean selected;

	public GoodsItem() {
	}

	/**
	 * Sets only name, count, price and selection. totalPrice, id, model and unit stay null until
	 * set, and the total is not worked out from count and price.
	 */
	public GoodsItem(String name, String count, String price, boolean selected) {
		this.name = name;
		this.count = count;
		this.price = price;
		this.selected = selected;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	/** 单价 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/** 金额（数量×单价） */
	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getTaxRate() {
		return taxRate;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
