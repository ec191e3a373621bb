/*
 * Serves pages straight from the activity's fragments list, so the page count and page order
 * always follow that list.
 */
package com.meltavan.mutation.android.client.activity.codegenerated;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 二维码的两页：页面是activity.fragments里的Fragment；修改过的页（pageChanged）在刷新时重建
 */
class ShowPagerAdapter extends FragmentStatePagerAdapter {
	private final QrCodeShowActivity activity;

	ShowPagerAdapter(QrCodeShowActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop that page and request it again on
		// notifyDataSetChanged. A fragment that is no longer in the list gets the same treatment
		// and is removed. pageChanged must be at least as long as fragments.
		int index = activity.fragments.indexOf(object);
		if (index < 0 || activity.pageChanged[index]) {
			return POSITION_NONE;
		}
		return index;
	}
}
