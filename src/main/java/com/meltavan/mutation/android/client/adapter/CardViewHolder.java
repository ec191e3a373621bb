/*
 * Plain holder for one card row's four text views, stored in the row's tag.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.TextView;

/**
 * 名片夹列表一行的控件
 */
class CardViewHolder {
	TextView letterText;
	TextView companyText;
	TextView senderText;
	TextView messageText;
}
