/*
 * Dialog button listener holding a RegistActivity; its click handler runs no code of its own,
 * leaving the dialog to its default handling.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.content.DialogInterface;

class RegistCancelDialogListener implements DialogInterface.OnClickListener {
    final RegistActivity activity;

    RegistCancelDialogListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

    }
}
