package com.meltavan.mutation.android.client.activity.user;

import android.content.DialogInterface;

class RegistSecondDialogListener implements DialogInterface.OnClickListener {
    final RegistActivity activity;

    RegistSecondDialogListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

    }
}
