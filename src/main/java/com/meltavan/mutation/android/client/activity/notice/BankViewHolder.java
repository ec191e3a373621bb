/*
 * Keeps the letter header, name and logo views of one bank list row, so BankListAdapter can refill
 * a recycled row without looking them up again.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.widget.ImageView;
import android.widget.TextView;

class BankViewHolder {
	/**
	 * 选择银行的字母视图
	 */
	TextView letterView;
	/**
	 * 选择银行名称视图
	 */
	TextView nameView;
	/**
	 * 选择银行logo视图
	 */
	ImageView logoView;

	/**
	 * 选择银行上下文对象
	 */
	private final NewNoticeSelectBankActivity activity;

	BankViewHolder(NewNoticeSelectBankActivity activity) {
		this.activity = activity;
	}
}
