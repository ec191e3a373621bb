/*
 * Posted by RegisterTask to the UI thread after a zero result code. It shows the
 * registration-success string as a short toast through the task's fragment.
 */
package com.meltavan.mutation.android.client.fragment.user;

import com.meltavan.mutation.android.client.R;

class ShowMessageRunnable implements Runnable {
    final RegisterTask task;

    ShowMessageRunnable(RegisterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        String message = task.fragment.getString(R.string.message_register_success);
        task.fragment.showToast(message);
    }
}
