/*
 * Callback through which InvoiceMenuAdapter reports a tapped row and its adapter position.
 */
package com.meltavan.mutation.android.client.adapter;

import android.view.View;

/**
 * RecyclerView列表项的点击回调：view为被点的项，position为其位置
 */
public interface OnItemClickListener {
	void onItemClick(View view, int position);
}
