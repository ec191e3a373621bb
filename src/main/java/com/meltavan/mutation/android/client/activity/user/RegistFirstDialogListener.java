package com.meltavan.mutation.android.client.activity.user;

import android.content.DialogInterface;

class RegistFirstDialogListener implements DialogInterface.OnClickListener {
    final RegistActivity activity;

    RegistFirstDialogListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
