/*
 * Measures the content at the full row width and the menu at the sum of the item widths, with the
 * content's height for both. Both are then laid out side by side, shifted left by offset. Touch
 * handling stays in SwipeMenuListView, which calls startSwipe on down, swipe on every move and
 * finishSwipe on release. Taps on menu buttons go back to the list through onClick, with the
 * item's index stored as the view's tag.
 */
package com.meltavan.mutation.android.client.widght.swipemenulistview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row: the adapter's own view with the menu buttons laid out to its right. Swiping pushes
 * the content to the left by up to the menu's width, which uncovers the buttons.
 */
class SwipeMenuLayout extends ViewGroup implements View.OnClickListener {
	private final SwipeMenuListView listView;
	private final View contentView;
	private final LinearLayout menuView;
	private final SwipeMenu menu;
	/**
	 * The sum of all item widths, fixed in the constructor, and also the offset of a fully open
	 * row.
	 */
	private int menuWidth;
	private int position;
	/** How far the content is pushed to the left, from 0 (closed) to menuWidth (open). */
	private int offset;
	/**
	 * The offset when the touch went down, so each swipe step is measured from where the row
	 * started and not from the last step.
	 */
	private int startOffset;

	SwipeMenuLayout(SwipeMenuListView listView, View contentView, SwipeMenu menu) {
		super(listView.getContext());
		this.listView = listView;
		this.contentView = contentView;
		this.menu = menu;
		menuView = new LinearLayout(getContext());
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		for (int index = 0; index < menu.getMenuItems().size(); index++) {
			SwipeMenuItem item = menu.getMenuItems().get(index);
			LinearLayout itemView = new LinearLayout(getContext());
			itemView.setOrientation(LinearLayout.VERTICAL);
			itemView.setGravity(Gravity.CENTER);
			itemView.setBackgroundDrawable(item.getBackground());
			// The index is kept as the tag so that one listener can serve every button.
			itemView.setTag(index);
			itemView.setOnClickListener(this);
			if (item.getIcon() != null) {
				ImageView iconView = new ImageView(getContext());
				iconView.setImageDrawable(item.getIcon());
				itemView.addView(iconView);
			}
			if (!TextUtils.isEmpty(item.getTitle())) {
				TextView titleView = new TextView(getContext());
				titleView.setText(item.getTitle());
				titleView.setTextSize(item.getTitleSize());
				titleView.setTextColor(item.getTitleColor());
				itemView.addView(titleView);
			}
			menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			// With two 150 px items the menu is 300 px, and so is the widest possible offset.
			menuWidth += item.getWidth();
		}
		if (contentView.getLayoutParams() == null) {
			// A content view without layout params gets wrap content height, which onMeasure
			// reads.
			contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		addView(contentView);
		addView(menuView);
	}

	View getContentView() {
		return contentView;
	}

	SwipeMenu getMenu() {
		return menu;
	}

	int getPosition() {
		return position;
	}

	void setPosition(int position) {
		this.position = position;
	}

	boolean isOpen() {
		return offset > 0;
	}

	void startSwipe() {
		startOffset = offset;
	}

	/** Follows the finger; dx is the distance moved since the touch went down (left is negative). */
	void swipe(int dx) {
		// Clamped to 0..menuWidth. With a 300 px menu, a closed row moved 120 px left gets offset
		// 120, and a move right from closed stays at 0. An open row (300) moved 100 px right gets
		// 200.
		offset = Math.max(0, Math.min(menuWidth, startOffset - dx));
		place();
	}

	/** Snaps open when more than half of the menu is uncovered, closed otherwise. */
	boolean finishSwipe() {
		// With a 300 px menu, 151 × 2 = 302 snaps open, while 150 × 2 = 300 is not greater and
		// snaps closed.
		offset = offset * 2 > menuWidth ? menuWidth : 0;
		place();
		return isOpen();
	}

	void close() {
		offset = 0;
		place();
	}

	@Override
	public void onClick(View v) {
		listView.onMenuItemClick(this, (Integer) v.getTag());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The content always gets the exact row width. Its height follows its own layout params,
		// and the menu is then forced to that same height.
		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				getChildMeasureSpec(heightMeasureSpec, 0, contentView.getLayoutParams().height));
		int height = contentView.getMeasuredHeight();
		menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place();
	}

	private void place() {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// The left edge becomes negative as the content slides out of the row. The menu starts
		// where the content ends, so with width 1080 and offset 300 it spans 780..1080.
		contentView.layout(-offset, 0, width - offset, height);
		menuView.layout(width - offset, 0, width - offset + menuWidth, height);
	}
}
