/*
 * Callbacks a list uses to ask for more items or a refresh.
 */
package com.meltavan.mutation.android.client.controls;

public abstract interface LoadListener {
	public abstract void onLoadMore();

	public abstract void onRefresh();
}
