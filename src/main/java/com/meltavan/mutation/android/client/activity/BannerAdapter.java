/*
 * Feeds the home banner ViewPager with ImageViews built on demand from activity.bannerIconIds. A
 * near-unlimited page count lets the pager keep scrolling forward, and each page maps back to an
 * image by modulo.
 */
package com.meltavan.mutation.android.client.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 首页轮播图：页数取极大值，第position页显示第position % 图片数张图片，可一直向后翻
 */
class BannerAdapter extends PagerAdapter {
	private final MainDragableActivity activity;

	BannerAdapter(MainDragableActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages means that PollTask's +1 advance never reaches an end in
		// practice.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Example: with 3 images, page 7 shows image 7 % 3 = 1, the second one. An empty icon list
		// throws ArithmeticException here.
		imageView.setImageResource(activity.bannerIconIds.get(position % activity.bannerIconIds.size()));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The pager passes back the ImageView returned by instantiateItem, so removing it as a
		// View is what isViewFromObject expects.
		container.removeView((View) object);
	}
}
