package com.meltavan.mutation.android.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are the Fragment objects in fragments; the count follows the list size.
 */
public class QrCodeShowAdapter extends PagerAdapter{

	private List<Fragment> fragments;
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return fragments.get(position);
	}

	/**
	 * Nothing is removed, so pages stay in the container.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
