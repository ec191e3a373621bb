/*
 * Records the header content height into XListView after the first layout, then unregisters so
 * later layouts don't overwrite it.
 */
package com.meltavan.mutation.android.client.controls;

import android.view.ViewTreeObserver;

class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	HeaderHeightListener(XListView listView) {
		this.listView = listView;
	}

	public void onGlobalLayout() {
		this.listView.headerHeight = this.listView.headerContent.getHeight();
		this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
