/*
 * Keeps the views of one buyer list row, including the section layout around the letter header, so
 * BuyerListAdapter can refill recycled rows and show or hide the header.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.widget.LinearLayout;
import android.widget.TextView;

class BuyerViewHolder {
	/**
	 * 选择购买方的字母视图
	 */
	TextView letterView;
	/**
	 * 选择购买方名称视图
	 */
	TextView nameView;
	LinearLayout sectionLayout;

	/**
	 * 选择购买方上下文对象
	 */
	private final NewNoticeSelectBuyerActivity activity;

	BuyerViewHolder(NewNoticeSelectBuyerActivity activity) {
		this.activity = activity;
	}

}
