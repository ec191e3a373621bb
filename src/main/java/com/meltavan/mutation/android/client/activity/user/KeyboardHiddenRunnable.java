/*
 * Runnable that scrolls the info page's root view back to the origin, undoing the upward scroll
 * applied when the keyboard appeared.
 */
package com.meltavan.mutation.android.client.activity.user;

/**
 * 资料页软键盘收起：整页回到原位
 */
class KeyboardHiddenRunnable implements Runnable {
	private final CompletingInfoActivity activity;

	KeyboardHiddenRunnable(CompletingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.root.scrollTo(0, 0);
	}
}
