/*
 * Handles taps on goods rows: in edit mode a tap toggles the row's selected flag, otherwise it
 * copies the row into a NoticeProductItem and opens EditProductActivity for a result.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavan.mutation.android.business.entity.NoticeProductItem;
import com.meltavan.mutation.android.client.activity.notice.EditProductActivity;
import com.meltavan.mutation.android.client.model.GoodsItem;

/**
 * 点货物的一行：删除模式下勾选/取消勾选；否则打开修改页面（请求码2，返回结果3和editPosition）
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final PendingNoticeProductListActivity activity;

	ItemClickListener(PendingNoticeProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row sits at position goodsList.size().
		if (position >= activity.goodsList.size()) {
			// Any position past the last goods row is ignored, so with 3 goods, taps at position 3
			// and above do nothing.
			return;
		}
		GoodsItem goods = activity.goodsList.get(position);
		if (activity.goodsAdapter.isEditMode()) {
			goods.setSelected(!goods.isSelected());
			// Only the tapped row's flag changes; the redraw makes its checked state visible.
			activity.goodsAdapter.notifyDataSetChanged();
		} else {
			NoticeProductItem item = new NoticeProductItem(goods.getName(), goods.getCount(), goods.getPrice(), false);
			// Model, unit and total price are not constructor arguments here, so they are set one
			// by one after construction.
			item.setModel(goods.getModel());
			item.setUnit(goods.getUnit());
			item.setTotalprice(goods.getTotalPrice());
			Intent intent = new Intent(activity, EditProductActivity.class);
			intent.putExtra("neededit", item);
			// Sends the tapped row's index alongside the item under "neededitposition".
			intent.putExtra("neededitposition", position);
			activity.startActivityForResult(intent, 2);
		}
	}
}
