/*
 * Binds each MenuItem of the caller's list to a row inflated from item_drag_menu, showing its
 * icon, title and new-mark. Every holder is both the click and the long-click listener of its own
 * row. A tap is passed to the OnItemClickListener with the row's current adapter position, and a
 * long press hands the holder to the DragHelper. Both are set after construction and may stay
 * null: taps are then ignored and long presses fall through to default handling.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.MenuItem;
import com.meltavan.mutation.android.client.widget.recycler.drag.DragHelper;

import java.util.List;

/**
 * 首页可拖动排序的发票菜单：图标、名称和“新”标记；点击交给OnItemClickListener，长按开始拖动
 */
public class InvoiceMenuAdapter extends RecyclerView.Adapter<InvoiceMenuAdapter.MenuHolder> {

	private Context context;
	/**
	 * Kept by reference, so the row count and binding always follow the caller's list, and
	 * RecyclerView still needs a notify call after that list changes.
	 */
	private List<MenuItem> items;
	private OnItemClickListener listener;
	private DragHelper dragHelper;

	public InvoiceMenuAdapter(Context context, List<MenuItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setDragHelper(DragHelper dragHelper) {
		this.dragHelper = dragHelper;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.item_drag_menu, parent, false));
	}

	@Override
	public void onBindViewHolder(MenuHolder holder, int position) {
		MenuItem item = items.get(position);
		holder.icon.setImageResource(item.getIconId());
		holder.title.setText(item.getTitle());
		holder.newMark.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
	}

	class MenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		ImageView icon;
		TextView title;
		TextView newMark;

		MenuHolder(View itemView) {
			super(itemView);
			icon = (ImageView) itemView.findViewById(R.id.drag_menu_icon);
			title = (TextView) itemView.findViewById(R.id.drag_menu_title);
			newMark = (TextView) itemView.findViewById(R.id.drag_menu_new);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// getAdapterPosition is NO_POSITION while a row is being removed or its data awaits a
			// layout pass, and skipping then keeps a stale index from reaching the listener.
			if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
				listener.onItemClick(v, getAdapterPosition());
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (dragHelper != null) {
				dragHelper.startDrag(this);
				// Returning true consumes the long press, so no click is delivered after it;
				// without a DragHelper, false leaves the event to normal handling.
				return true;
			}
			return false;
		}
	}
}
