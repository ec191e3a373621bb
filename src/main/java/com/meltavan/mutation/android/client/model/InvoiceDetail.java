package com.meltavan.mutation.android.client.model;

import java.io.Serializable;

/**
 * 货物清单的一行：名称、规格型号（specication）、条码、单位、数量、单价、金额
 */
public class InvoiceDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String specication;
	private String barcode;
	private String unit;
	private String count;
	private String price;
	private String amount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpecication() {
		return specication;
	}

	public void setSpecication(String specication) {
		this.specication = specication;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
