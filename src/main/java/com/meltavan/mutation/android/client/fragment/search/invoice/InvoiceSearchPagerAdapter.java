/*
 * Serves the pager straight from the main fragment's fragments list. Page order and page count
 * follow that list, so it must be filled before the pager reads it.
 */
package com.meltavan.mutation.android.client.fragment.search.invoice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 搜索结果的三页：fragment.fragments中的三个列表
 */
class InvoiceSearchPagerAdapter extends FragmentPagerAdapter {
	final InvoiceSearchMainFragment fragment;

	InvoiceSearchPagerAdapter(InvoiceSearchMainFragment fragment, FragmentManager manager) {
		super(manager);
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int position) {
		return fragment.fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragment.fragments.size();
	}
}
