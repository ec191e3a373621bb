/*
 * Auth-code view click: shows the progress dialog first, then calls sendAuthCode, which dismisses
 * the dialog on every failure path.
 */
package com.meltavan.mutation.android.client.fragment.user;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final RegistFragment fragment;

    SendCodeClickListener(RegistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.progressDialog.show();
        fragment.sendAuthCode();
    }
}
