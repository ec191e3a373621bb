/*
 * A TimerTask that advances the home banner by one page on each run, posting the change to the UI
 * thread.
 */
package com.meltavan.mutation.android.client.activity;

import java.util.TimerTask;

/**
 * 轮播图定时翻页：每次在主线程翻到下一页
 */
class PollTask extends TimerTask {
	private final MainDragableActivity activity;

	PollTask(MainDragableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Timer runs tasks on a background thread, and ViewPager must only be changed on the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() + 1);
			}
		});
	}
}
