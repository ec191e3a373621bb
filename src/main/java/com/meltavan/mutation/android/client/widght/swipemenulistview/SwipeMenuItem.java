/*
 * Holds the settings of one menu button. SwipeMenuLayout reads them once, when it builds a row, so
 * changes made after that do not reach existing rows. The icon is loaded from resources at the
 * moment it is set, using the context given here.
 */
package com.meltavan.mutation.android.client.widght.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a row menu: background, width in pixels, and an icon and/or a title.
 */
public class SwipeMenuItem {
	private final Context context;
	private Drawable background;
	/**
	 * Defaults to 0, which gives the button no room and adds nothing to the menu's width.
	 */
	private int width;
	private Drawable icon;
	private String title;
	/**
	 * Passed to TextView.setTextSize, which takes the value in sp.
	 */
	private int titleSize = 16;
	private int titleColor = Color.WHITE;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * The icon drawable is resolved immediately, so the resource must exist when this is called.
	 */
	public void setIcon(int resId) {
		this.icon = context.getResources().getDrawable(resId);
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** Size in sp. */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleColor() {
		return titleColor;
	}
}
