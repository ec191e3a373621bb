/*
 * Holds one home-screen menu entry. The icon id, title and default position are fixed when it is
 * built; the "new" flag is the only mutable state and starts false until setNew is called.
 */
package com.meltavan.mutation.android.client.model;

/**
 * 首页菜单项：图标（也用来区分菜单项）、标题、默认位置，以及是否显示“新”标记
 */
public class MenuItem {
	private final int iconId;
	private final String title;
	private final int index;
	private boolean isNew;

	public MenuItem(int iconId, String title, int index) {
		this.iconId = iconId;
		this.title = title;
		this.index = index;
	}

	public int getIconId() {
		return iconId;
	}

	public String getTitle() {
		return title;
	}

	public int getIndex() {
		return index;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
