/*
 * Starts the contact load task's sync when the network is available, and otherwise shows the
 * no-network toast.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.view.View;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.NetworkUtils;

class SelectContactClickListener implements View.OnClickListener{

	final SelectContactActivity activity;
	
	SelectContactClickListener(SelectContactActivity selectAddContactActivity) {
		this.activity = selectAddContactActivity;
	}

	@Override
	public void onClick(View view){
		if (NetworkUtils.isNetworkAvailable(this.activity.currentActivity)) {
			// contactLoadTask must already exist on the activity before the first tap reaches this
			// line.
			this.activity.contactLoadTask.startSync();
		} else {
			this.activity.showToast(this.activity.getString(R.string.no_network));
		}
	}
}
