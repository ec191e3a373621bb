/*
 * Runnable that scrolls the info page's root up by 120 dp converted to pixels with the activity's
 * density, so a density of 2.0 gives 240 px.
 */
package com.meltavan.mutation.android.client.activity.user;

/**
 * 资料页软键盘弹出：整页上移，让输入栏留在键盘上面
 */
class KeyboardShownRunnable implements Runnable {
	private final CompletingInfoActivity activity;

	KeyboardShownRunnable(CompletingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.root.scrollTo(0, (int) (120 * activity.density));
	}
}
