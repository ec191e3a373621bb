/*
 * Timer task that sets MainActivity's back-press counter to zero, which closes the window for the
 * second press that exits.
 */
package com.meltavan.mutation.android.client.activity;

import java.util.TimerTask;

class BackPressResetTask extends TimerTask {
	final MainActivity activity;

	BackPressResetTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.backPressCount = 0;
	}
}
