/*
 * Sits between SwipeMenuListView and the caller's adapter. getView wraps each content view in a
 * SwipeMenuLayout, built from a fresh SwipeMenu that the list's creator fills. Every other call,
 * view types and observers included, goes straight to the wrapped adapter. Because the view types
 * pass through, a recycled row comes back as a SwipeMenuLayout and is reused whenever the adapter
 * keeps its content view.
 */
package com.meltavan.mutation.android.client.widght.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's adapter so that each row view comes inside a SwipeMenuLayout holding its menu.
 * Everything else is handed on to the wrapped adapter.
 */
class SwipeMenuAdapter implements WrapperListAdapter {
	private final ListAdapter adapter;
	private final SwipeMenuListView listView;

	SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout = null;
		if (convertView instanceof SwipeMenuLayout) {
			SwipeMenuLayout old = (SwipeMenuLayout) convertView;
			// The recycled row is closed before reuse, so a reused row never shows the menu that
			// was left open for its earlier position.
			old.close();
			// A recycled row keeps its menu when the adapter reuses the content view.
			if (adapter.getView(position, old.getContentView(), parent) == old.getContentView()) {
				layout = old;
			}
		}
		if (layout == null) {
			// When the adapter returned a different view for the recycled content, it is asked
			// again here with no convert view, and a whole new layout is built.
			View contentView = adapter.getView(position, null, parent);
			// Each new layout gets its own menu, so the creator runs once per layout. Without a
			// creator the menu stays empty and has zero width, and the row cannot open.
			SwipeMenu menu = new SwipeMenu();
			if (listView.getMenuCreator() != null) {
				listView.getMenuCreator().createMenu(menu);
			}
			layout = new SwipeMenuLayout(listView, contentView, menu);
		}
		// The position is set on reused and new layouts alike, because menu clicks report it back
		// to the listener.
		layout.setPosition(position);
		return layout;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}
}
