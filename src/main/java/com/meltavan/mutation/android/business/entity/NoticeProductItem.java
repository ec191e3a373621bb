/*
 * A selectable product line held in memory only: it has no xUtils table annotation, and it is
 * Serializable so it can be passed whole. The four-argument constructor fills the name, quantity,
 * unit price and selection flag, and leaves model, unit and total price null until they are set.
 * No setter trims or checks its input, and no method computes totalprice from amount and price.
 */
package com.meltavan.mutation.android.business.entity;

import java.io.Serializable;

public class NoticeProductItem implements Serializable{
    
	/**
	 * Fixed so that serialized items stay compatible across builds.
	 */
	private static final long serialVersionUID = -8105895898719552077L;

	/**
     * 商品名称
     */
    private String goodsName;
    /**
     * 数量
     */
    private String amount;
    /**
     * 单价
     */
    private String price;
   
    /**
     * 型号
     */
    private String model;
    /**
     * 单位
     */
    private String unit;
    /**
     * 金额
     */
    private String totalprice;
    /**
     * 本加数据是否被选中
     */
    private boolean flag;
    
	public NoticeProductItem(){
        super();
    }
    /**
     * For example, new NoticeProductItem("pen", "2", "1.50", true) gives a selected item whose
     * totalprice stays null until setTotalprice is called.
     */
    public NoticeProductItem(String goodsName,String amount,String price,boolean flag){
        this.goodsName = goodsName;
        this.amount = amount;
        this.price = price;
        this.flag = flag;
    }
    
	public String getAmount() {
		return amount;
	}
	public boolean getFlag() {
		return flag;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getModel() {
		return model;
	}
	public String getPrice() {
		return price;
	}
	public String getTotalprice() {
		return totalprice;
	}

	public String getUnit() {
		return unit;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}


	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}


	public void setModel(String model) {
		this.model = model;
	}


	public void setPrice(String price) {
		this.price = price;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	@Override
	public String toString() {
		// totalprice is left out of this text.
		return "NoticeProductItem [goodsName=" + goodsName + ", amount="
				+ amount + ", price=" + price + ", model=" + model + ", unit="
				+ unit + ", flag=" + flag + "]";
	}
    
}
