/*
 * Works together with SwipeListener and MenuItemClickListener through the shared selectedPosition
 * marker, which is -1 when no swipe is pending.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavan.mutation.android.business.entity.NoticeProductItem;
import com.meltavan.mutation.android.client.activity.notice.EditProductActivity;
import com.meltavan.mutation.android.client.model.GoodsItem;

/**
 * 点商品的一行：编辑模式下勾选/取消勾选；刚左滑过的行只收回滑动；否则打开修改页面（请求码2，返回结果3和editPosition）
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final MerchantsProductListActivity activity;

	ItemClickListener(MerchantsProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row sits at position products.size().
		if (position >= activity.products.size()) {
			return;
		}
		// Edit mode is checked first, so taps made while editing leave selectedPosition as it was.
		GoodsItem goods = activity.products.get(position);
		if (activity.adapter.isEditMode()) {
			goods.setSelected(!goods.isSelected());
			activity.adapter.notifyDataSetChanged();
		} else if (activity.selectedPosition != -1) {
			activity.selectedPosition = -1;
		} else {
			// The editor takes a NoticeProductItem, so the row's name, count and price go through
			// the constructor, and model, unit and total price are set afterwards. The position
			// extra lets the edited result be written back to the same row.
			NoticeProductItem item = new NoticeProductItem(goods.getName(), goods.getCount(), goods.getPrice(), false);
			item.setModel(goods.getModel());
			item.setUnit(goods.getUnit());
			item.setTotalprice(goods.getTotalPrice());
			Intent intent = new Intent(activity, EditProductActivity.class);
			intent.putExtra("neededit", item);
			intent.putExtra("neededitposition", position);
			activity.startActivityForResult(intent, 2);
		}
	}
}
