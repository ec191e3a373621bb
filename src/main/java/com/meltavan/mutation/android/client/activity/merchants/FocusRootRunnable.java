/*
 * Moves focus to the root layout so that no input field keeps it.
 */
package com.meltavan.mutation.android.client.activity.merchants;

/**
 * 键盘收起（布局恢复）后让根布局取得焦点，输入框不再留着光标
 */
class FocusRootRunnable implements Runnable {
	final SweepMerchantsNewNoticeActivity activity;

	FocusRootRunnable(SweepMerchantsNewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Both focusable flags are set first, because a view that cannot take focus in touch mode
		// ignores requestFocus.
		activity.rootLayout.setFocusable(true);
		activity.rootLayout.setFocusableInTouchMode(true);
		activity.rootLayout.requestFocus();
	}
}
