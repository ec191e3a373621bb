/*
 * Gives the inherited Collect setters camel-case names so the code that reads collect rows can
 * fill one with uniform calls. Every method only forwards to a Collect setter and adds no state of
 * its own.
 */
package com.meltavan.mutation.android.client.model;

import com.meltavan.mutation.android.business.entity.Collect;

/**
 * 一张对账单（本地collect表的一行）。它就是一个Collect，所以可以作为"collect"传给对账单详情页。
 */
public class CollectItem extends Collect {
	private static final long serialVersionUID = 1L;

	/**
	 * The combined key from the collect table becomes the inherited id. The bare statement id goes
	 * to collectid through setCollectId, so the two must not be swapped.
	 */
	public void setCombineId(String combineId) {
		setId(combineId);
	}

	public void setCollectId(String collectId) {
		setCollectid(collectId);
	}

	public void setSellerTaxCode(String taxCode) {
		setSellertaxcode(taxCode);
	}

	public void setBuyerTaxCode(String taxCode) {
		setBuyertaxcode(taxCode);
	}

	public void setTaxAmount(String taxAmount) {
		setTaxamount(taxAmount);
	}

	public void setSellerName(String sellerName) {
		setSellername(sellerName);
	}

	public void setSellerNamePinyin(String pinyin) {
		setSellernamePinyin(pinyin);
	}

	public void setSellerNameFirstPy(String firstPy) {
		setSellernameFirstPy(firstPy);
	}

	public void setBuyerName(String buyerName) {
		setBuyername(buyerName);
	}

	public void setBuyerNamePinyin(String pinyin) {
		setBuyernamePinyin(pinyin);
	}

	public void setBuyerNameFirstPy(String firstPy) {
		setBuyernameFirstPy(firstPy);
	}

	public void setStartDate(String startDate) {
		setStartdate(startDate);
	}

	public void setEndDate(String endDate) {
		setEnddate(endDate);
	}

	public void setInsertTime(String insertTime) {
		setInserttime(insertTime);
	}

	public void setFileCount(int fileCount) {
		setFilecount(fileCount);
	}

	public void setUserId(String userId) {
		setUserid(userId);
	}
}
