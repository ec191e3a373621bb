/*
 * Caches the four text views and the checkbox of one product row, with a reference to its adapter.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class ProductSelectViewHolder {
	final ProductSelectAdapter adapter;
	TextView goodsName;
	TextView amountText;
	TextView priceText;
	TextView modelText;
	CheckBox checkBox;
	
	ProductSelectViewHolder(ProductSelectAdapter adapter) { this.adapter = adapter;}
}
