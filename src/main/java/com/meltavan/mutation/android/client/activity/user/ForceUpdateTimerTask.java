/*
 * Resets ForceUpdateActivity's back-press counter to zero when the timer fires.
 */
package com.meltavan.mutation.android.client.activity.user;

import java.util.TimerTask;

class ForceUpdateTimerTask extends TimerTask {

	final ForceUpdateActivity activity;
	
	@Override
	public void run() {
		// A TimerTask runs on the Timer's thread, not the UI thread.
		activity.backPressCount = 0;
	}

	ForceUpdateTimerTask(ForceUpdateActivity forceUpdateActivity) {
		this.activity = forceUpdateActivity;
	}
}
