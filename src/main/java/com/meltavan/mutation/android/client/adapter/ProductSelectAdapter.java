/*
 * Lists NoticeProductItem entries, each with a goods name, a model, an optional quantity and unit,
 * an optional price and a checkbox. An edit-mode flag shows or hides the checkboxes. getView
 * inflates rows from the parent's context, caches their views in a ProductSelectViewHolder and
 * writes every field on each bind. The constructor supplies both the item list and the
 * ProductListCallbacks object.
 */
package com.meltavan.mutation.android.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.NoticeProductItem;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.notice.ProductListCallbacks;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.ArrayList;

public class ProductSelectAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list, but the constructor replaces it with the caller's list, which is
	 * then read directly.
	 */
	private ArrayList<NoticeProductItem> items = new ArrayList<NoticeProductItem>();
	public ProductListCallbacks listener;

	private boolean editMode;
	public boolean selectAll;

	public int selectedPosition = -1;// 选中的position

	private boolean checkable = true;

	public ProductSelectAdapter(ArrayList<NoticeProductItem> items,ProductListCallbacks callbacks) {
		this.editMode = false;
		listener = null;
        selectAll = false;
        this.items = items;
        listener = callbacks;
	}

	/**
	 * Only stores the flag. Checkbox visibility changes when rows are next bound in getView,
	 * because this method does not notify the list.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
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
		ProductSelectViewHolder holder;
		
		if (convertView == null) {
			// The adapter keeps no Context, so it inflates with the parent's context.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_listview_item, null);
			holder = new ProductSelectViewHolder(this);
			holder.goodsName = (TextView)convertView.findViewById(R.id.product_iteman);
			holder.amountText = (TextView)convertView.findViewById(R.id.product_count);
			holder.priceText = (TextView)convertView.findViewById(R.id.product_price);
			holder.modelText = (TextView)convertView.findViewById(R.id.product_model);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.product_listview_item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ProductSelectViewHolder)convertView.getTag();
		}
		
		holder.goodsName.setText(items.get(position).getGoodsName());
		holder.modelText.setText(items.get(position).getModel());
		// A null or empty amount leaves the quantity blank; otherwise amount 2 with unit "pcs"
		// shows as ×2pcs.
		if (items.get(position).getAmount() == null || items.get(position).getAmount().equals("")) {
			holder.amountText.setText("");
		} else {
			holder.amountText.setText("×" + items.get(position).getAmount() + items.get(position).getUnit());
		}
		if (items.get(position).getPrice() == null || items.get(position).getPrice().equals("")) {
			holder.priceText.setText("");
		} else {
            holder.priceText.setText("¥ " + UiUtils.formatThousands(items.get(position).getPrice()));
		}
		
		// The checked state comes from the item's flag on every bind, so a recycled row never
		// keeps the previous item's tick.
		holder.checkBox.setChecked(items.get(position).getFlag());
        // Outside edit mode, GONE removes the checkbox from the layout, not only from sight.
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
		
		return convertView;
	}

}
