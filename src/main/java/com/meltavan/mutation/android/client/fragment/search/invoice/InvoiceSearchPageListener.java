/*
 * Keeps the tab indicator and the tab styles in step with the result pager.
 */
package com.meltavan.mutation.android.client.fragment.search.invoice;

import android.support.v4.view.ViewPager;

/**
 * 翻页时指示条跟着移动，选中页的标签变色放大
 */
class InvoiceSearchPageListener implements ViewPager.OnPageChangeListener {
	final InvoiceSearchMainFragment fragment;

	InvoiceSearchPageListener(InvoiceSearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The offset is pages scrolled times one tab width. With width 200, halfway from page 0 to
		// page 1 gives (0 + 0.5) × 200 = 100.
		fragment.tabIndicator.setTranslationX((position + positionOffset) * fragment.indicatorWidth);
	}

	@Override
	public void onPageSelected(int position) {
		fragment.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
