/*
 * Handles the register button. It calls RegistFragment.validateInput, which blocks until
 * registration ends, and notifies the activity only when a non-empty phone comes back, meaning
 * every local check and the server call passed.
 */
package com.meltavan.mutation.android.client.fragment.user;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegistFragment fragment;

    RegisterClickListener(RegistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String phone = fragment.validateInput();

        if (phone != null && phone.length() > 0) {
            fragment.activity.onRegisterSuccess();
        }
    }
}
