/*
 * Adapter over a list the page owns and edits directly; setEditMode and setSwipeEnabled only flip
 * flags read in getView, so the caller must call notifyDataSetChanged afterwards. remove deletes
 * from that shared list, redraws and then reports the position to the page's OnItemDeleteListener.
 */
package com.meltavan.mutation.android.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.GoodsItem;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.ArrayList;

/**
 * 货物列表（待开票通知、扫码开票通知、重新开票的货物页共用）：名称、规格型号、数量和单位、单价。
 * 编辑模式下每行显示勾选框（勾选状态即货物的selected）；非编辑模式下行尾显示可点开的箭头。
 */
public class GoodsAdapter extends BaseAdapter {

	/** 删除一行后回调，由页面更新件数等 */
	public interface OnItemDeleteListener {
		void onDelete(int position);
	}

	/** 页面的列表本身，页面改动后调用notifyDataSetChanged即可显示 */
	private final ArrayList<GoodsItem> items;
	private final OnItemDeleteListener listener;
	private boolean editMode;
	private boolean swipeEnabled = true;

	public GoodsAdapter(ArrayList<GoodsItem> items, OnItemDeleteListener listener) {
		this.items = items;
		this.listener = listener;
	}

	/** 编辑（多选删除）模式；需再调用notifyDataSetChanged */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/** 行可左滑删除、点开修改时显示箭头；需再调用notifyDataSetChanged */
	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

	/** 删除一行并通知页面 */
	public void remove(int position) {
		items.remove(position);
		notifyDataSetChanged();
		// Called after removal, so the reported position now indexes the item that followed the
		// deleted one, or equals the size if the last item went.
		listener.onDelete(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row keeps the layout
			// parameters from its XML.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
			holder = new GoodsViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.goods_item_check);
			holder.nameText = (TextView) convertView.findViewById(R.id.goods_item_name);
			holder.modelText = (TextView) convertView.findViewById(R.id.goods_item_model);
			holder.countText = (TextView) convertView.findViewById(R.id.goods_item_count);
			holder.priceText = (TextView) convertView.findViewById(R.id.goods_item_price);
			holder.arrowText = (TextView) convertView.findViewById(R.id.goods_item_arrow);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		GoodsItem item = items.get(position);
		holder.nameText.setText(item.getName());
		holder.modelText.setText(item.getModel() == null ? "" : item.getModel());
		// A null or empty count leaves the count text blank, and the unit is then not shown
		// either.
		if (item.getCount() == null || item.getCount().length() == 0) {
			holder.countText.setText("");
		} else {
			// 如数量"3"、单位"个"显示为"×3个"
			holder.countText.setText("×" + item.getCount() + (item.getUnit() == null ? "" : item.getUnit()));
		}
		// The price is formatted with thousands separators only when present; null or empty gives
		// a blank text.
		if (item.getPrice() == null || item.getPrice().length() == 0) {
			holder.priceText.setText("");
		} else {
			holder.priceText.setText("¥ " + UiUtils.formatThousands(item.getPrice()));
		}
		// Check state and visibility are both set on every bind so a recycled row never keeps
		// another item's state.
		holder.checkBox.setChecked(item.isSelected());
		holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// The arrow shows only when swipe is enabled and edit mode is off; in edit mode the check
		// box shows instead.
		holder.arrowText.setVisibility(swipeEnabled && !editMode ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
