/*
 * On each page change, reduces the pager position to an image index, shows the caption for that
 * image, marks its indicator dot and stores the index in AppConfig.bannerPosition.
 */
package com.meltavan.mutation.android.client.activity;

import android.support.v4.view.ViewPager;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.R;

/**
 * 轮播图翻页：显示该图的文字，点亮对应的小圆点，记下当前位置
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {
	private final MainDragableActivity activity;

	BannerPageListener(MainDragableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Example: 4 images and page 9 give index 1; bannerTexts must have at least as many
		// entries as there are images.
		int index = position % activity.bannerIconIds.size();
		activity.titleView.setText(activity.bannerTexts[index]);
		for (int i = 0; i < activity.indicatorDots.size(); i++) {
			activity.indicatorDots.get(i).setImageResource(R.drawable.guide_dot);
			// guide_dot：不可用时为选中色
			activity.indicatorDots.get(i).setEnabled(i != index);
		}
		// The stored value is the image index, not the raw pager position.
		AppConfig.bannerPosition = index;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
