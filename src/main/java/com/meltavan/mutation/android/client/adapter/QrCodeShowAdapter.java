package com.meltavan.mutation.android.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are the Fragment objects in fragments, shown by their views (created by the host, not yet
 * in a parent); the count follows the list size.
 */
public class QrCodeShowAdapter extends PagerAdapter{

	private List<Fragment> fragments;

	public QrCodeShowAdapter(List<Fragment> fragments) {
		this.fragments = fragments;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(fragments.get(position).getView());
		return fragments.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		container.removeView(((Fragment) object).getView());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((Fragment) object).getView();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
