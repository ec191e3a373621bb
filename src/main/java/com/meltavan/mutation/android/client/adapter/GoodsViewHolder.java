/*
 * Cached views of one goods row: a check box and five text views.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 货物列表一行的控件
 */
class GoodsViewHolder {
	CheckBox checkBox;
	TextView nameText;
	TextView modelText;
	TextView countText;
	TextView priceText;
	TextView arrowText;
}
