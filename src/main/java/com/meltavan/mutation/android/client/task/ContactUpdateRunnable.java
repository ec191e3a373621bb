/*
 * Pushes the task's current contact list into the ContactFragment singleton; ContactSyncRunnable
 * posts it through the task's handler after reloading.
 */
package com.meltavan.mutation.android.client.task;

import com.meltavan.mutation.android.client.fragment.user.ContactFragment;

class ContactUpdateRunnable implements Runnable {
  final ContactSyncRunnable syncRunnable;
  
  ContactUpdateRunnable(final ContactSyncRunnable syncRunnable) {
	  this.syncRunnable = syncRunnable;
  }
  
  public void run() {
	  ContactFragment.getInstance().refreshContacts(syncRunnable.contactTask.contacts);
  }
}
