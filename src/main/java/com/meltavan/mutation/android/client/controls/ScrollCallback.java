/*
 * Scroll listener with an extra callback that receives a scrolled view.
 */
package com.meltavan.mutation.android.client.controls;

import android.view.View;
import android.widget.AbsListView;

public abstract interface ScrollCallback extends AbsListView.OnScrollListener {
	public abstract void onViewScrolled(View view);
}
