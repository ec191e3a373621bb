/*
 * Forwards clicks on the RegistFragment protocol text view to RegistActivity.showProtocol.
 */
package com.meltavan.mutation.android.client.fragment.user;

import android.view.View;

class ProtocolClickListener implements View.OnClickListener {
    final RegistFragment fragment;

    ProtocolClickListener(RegistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showProtocol();
    }
}
