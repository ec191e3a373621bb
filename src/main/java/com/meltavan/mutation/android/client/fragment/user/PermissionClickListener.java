/*
 * Forwards clicks on the RegistFragment permission text view to RegistActivity.showPermission.
 */
package com.meltavan.mutation.android.client.fragment.user;

import android.view.View;

class PermissionClickListener implements View.OnClickListener {
    final RegistFragment fragment;

    PermissionClickListener(RegistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showPermission();
    }
}
