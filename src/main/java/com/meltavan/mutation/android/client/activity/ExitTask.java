/*
 * Runs on the Timer's own thread rather than the UI thread and sets backPressCount to zero,
 * restarting the double-press exit count.
 */
package com.meltavan.mutation.android.client.activity;

import java.util.TimerTask;

/**
 * Clears MainDragableActivity's back-press count after the exit window, so the next back press
 * shows the hint again.
 */
class ExitTask extends TimerTask {
	final MainDragableActivity activity;

	ExitTask(MainDragableActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.backPressCount = 0;
	}
}
