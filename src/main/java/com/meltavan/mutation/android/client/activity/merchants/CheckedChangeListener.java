/*
 * Copies the select-all box's state onto every product, then redraws the list.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import android.widget.CompoundButton;

/**
 * 全选：所有商品的勾选状态随之改变
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final MerchantsProductListActivity activity;

	CheckedChangeListener(MerchantsProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (int i = 0; i < activity.products.size(); i++) {
			activity.products.get(i).setSelected(isChecked);
		}
		// Without this refresh, rows already on screen would keep showing their old check marks.
		activity.adapter.notifyDataSetChanged();
	}
}
