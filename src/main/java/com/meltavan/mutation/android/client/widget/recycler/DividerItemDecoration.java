/*
 * Reserves room to the right of and below every item, equal to the drawable's intrinsic width and
 * height. Each pass then draws the drawable into those gaps beneath the items.
 */
package com.meltavan.mutation.android.client.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分隔线：在每一项的右边和下边画给定的图片（其宽、高为分隔线的粗细）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private final Drawable divider;

	public DividerItemDecoration(Context context, int drawableId) {
		divider = ContextCompat.getDrawable(context, drawableId);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The same offsets apply to every item, the last column and row included, so those get a
		// trailing gap too.
		outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Only the children currently attached are visited, so items off screen get no divider
		// until they are laid out.
		for (int i = 0; i < parent.getChildCount(); i++) {
			// The right piece also reaches one divider height below the child, so it fills the
			// corner where the right and bottom gaps meet.
			View child = parent.getChildAt(i);
			// 右边
			divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(),
					child.getBottom() + divider.getIntrinsicHeight());
			divider.draw(c);
			// 下边
			divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(),
					child.getBottom() + divider.getIntrinsicHeight());
			divider.draw(c);
		}
	}
}
